/*
 * Keeps the host activity's save button in step with whether any nested page has unsaved changes,
 * and passes save clicks on to the registered change listener. Pages report by index through
 * markDirty and markClean, and the button stays enabled while any index is marked. A save click
 * notifies the listener, clears every mark and disables the button. Bus events only refresh the
 * button from the current flag.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import android.os.Bundle;
import android.view.View;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.OnAddTopicsSelectionEvent;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.squareup.otto.Subscribe;

import app.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class ReorderPresenter {
    private static final String TAG = ReorderPresenter.class.getSimpleName();

    private final ReorderView view;
    private boolean dirty;
    /**
     * Indexes of the pages that currently report unsaved changes.
     */
    private final Set<Integer> dirtyIndexes = new HashSet<>();
    private ReorderView.ChangeListener changeListener;

    final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            saveChanges();
        }
    };

    public ReorderPresenter(ReorderView view) {
        this.view = view;
    }

    /**
     * The host activity must be a MainMirrorActivity, because the save click handler is installed
     * there.
     */
    public void bindView() {
        ((MainMirrorActivity) view.getHostActivity()).setSaveClickListener(saveClickListener);
        // Starts clean. The flag is not stored in the saved state, so after recreation it begins
        // clean again until the nested fragment reports its restored changes.
        setDirty(false);
    }

    public void onViewDestroyed() {
    }

    public void registerBus() {
        MirrorBus.INSTANCE.getBus().register(this);
    }

    public void unregisterBus() {
        MirrorBus.INSTANCE.getBus().unregister(this);
    }

    @Subscribe
    public void onAddTopicsSelectionEvent(OnAddTopicsSelectionEvent event) {
        refreshSaveState();
    }

    /**
     * Each index is tracked on its own; the flag stays set while any index is dirty.
     */
    public void markDirty(int index) {
        dirtyIndexes.add(index);
        setDirty(true);
        refreshSaveState();
    }

    public void markClean(int index) {
        // Example: markDirty(0), markDirty(1), markClean(0) leaves {1}, so the button stays
        // enabled. A later markClean(1) disables it.
        dirtyIndexes.remove(index);
        setDirty(!dirtyIndexes.isEmpty());
        refreshSaveState();
    }

    /**
     * Clearing also drops every index, so one setDirty(false) resets all pages at once.
     */
    public void setDirty(boolean hasChanges) {
        dirty = hasChanges;
        if (!hasChanges) {
            dirtyIndexes.clear();
        }
    }

    private void refreshSaveState() {
        if (dirty) {
            view.enableSaveButton();
        } else {
            view.disableSaveButton();
        }
    }

    protected void saveChanges() {
        Logger.debug("Alright lets save");
        // The listener is told first so it can write the pending changes. With no listener set, a
        // click only resets the button.
        notifyListener();
        // Everything is saved, so the flag is cleared with the button.
        setDirty(false);
        view.disableSaveButton();
        view.showSnackbar();
    }

    void restoreState(Bundle bundle) {

    }

    void saveState(Bundle bundle) {

    }

    private void notifyListener() {
        invokeListener(changeListener);
    }

    private void invokeListener(ReorderView.ChangeListener listener) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    void setChangeListener(ReorderView.ChangeListener listener) {
        this.changeListener = listener;
    }
}
