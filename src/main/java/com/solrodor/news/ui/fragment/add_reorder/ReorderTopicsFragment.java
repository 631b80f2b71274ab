/*
 * Hosts the add-topics page as a child fragment and implements ReorderView, so that child can
 * report its state to a ReorderPresenter. The presenter is created in onCreate, before the child's
 * onViewCreated casts this parent and hands over its change listener. Save button calls go to the
 * host activity, which must be a MainMirrorActivity. The presenter receives bus events only
 * between onStart and onStop.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.newcastle.chronicle.R;

import app.logging.Logger;

public class ReorderTopicsFragment extends Fragment implements ReorderView {
    private static final String TAG = ReorderTopicsFragment.class.getSimpleName();

    private Unbinder unbinder;

    ReorderPresenter presenter;

    public static Fragment newInstance() {
        return new ReorderTopicsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is created here rather than with the view, so it outlives view re-creation and
        // already exists when the child registers its listener.
        presenter = new ReorderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_add_reorder_topics_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // After a restore the child is already in the container and keeps its state.
        if (getChildFragmentManager().findFragmentById(R.id.child_fragment_container) == null) {
            addTopicsFragment();
        }
        // Installs the activity's save click handler and resets the dirty flag each time the view
        // is created.
        presenter.bindView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onViewDestroyed();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the presenter gets bus events only while the fragment is started.
        presenter.registerBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregisterBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void enableSaveButton() {
        ((MainMirrorActivity) getActivity()).enableSaveButton();
    }

    @Override
    public void disableSaveButton() {
        ((MainMirrorActivity) getActivity()).disableSaveButton();
    }

    @Override
    public void showSnackbar() {
        // Only logs; nothing is shown to the user.
        Logger.debug("Show snackbar");
    }

    @Override
    public void markDirty(int index) {
        presenter.markDirty(index);
    }

    @Override
    public void markClean(int index) {
        presenter.markClean(index);
    }

    @Override
    public void setChangeListener(ChangeListener changeListener) {
        // The child fragment calls this from its onViewCreated, and the presenter keeps only the
        // latest listener.
        presenter.setChangeListener(changeListener);
    }

    private void addTopicsFragment() {
        AddTopicsNestedFragment nestedFragment = AddTopicsNestedFragment.newInstance();
        // replace swaps out anything already in the container. The commit runs later, so the
        // child's view is not created within this call.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.child_fragment_container, nestedFragment)
                .commit();
    }
}
