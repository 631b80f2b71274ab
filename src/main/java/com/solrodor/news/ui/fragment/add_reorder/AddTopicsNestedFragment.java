/*
 * Lists the available topics, each with a check box, inside a parent fragment that implements
 * ReorderView, and writes changed selections when the parent saves. onViewCreated sets up the grid
 * and starts LoadTopicsTask, which reads the onboarding data and the full taco list in the
 * background and builds a MultiSelector from each taco's stored state. setTopics then builds the
 * adapter and keeps a snapshot of the loaded selection. Check box toggles update multiSelector and
 * mark the parent dirty or clean at index 0. A save in the parent calls changeListener, which runs
 * saveRunnable on the ExecutorService from the object graph.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.event.AllEmptyTacosEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.model.DrawerChildItem;
import com.solrodor.news.model.DrawerDataObject;
import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.ui.BottomSpacingDecoration;
import com.solrodor.news.ui.TopicDividerDecoration;
import com.solrodor.news.ui.adapter.AddTopicsAdapter;
import com.solrodor.news.utils.ActiveTopicsManager;
import com.solrodor.news.utils.MultiSelector;
import com.newcastle.chronicle.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class AddTopicsNestedFragment extends Fragment {
  private static final String TAG = AddTopicsNestedFragment.class.getSimpleName();
  @BindView(R.id.add_topics_recycler_view) RecyclerView recyclerView;

  /**
   * Current selection per taco key. It is null until setTopics or a state restore fills it, and
   * the same object is handed to the adapter.
   */
  protected MultiSelector multiSelector;
  /**
   * Selection as last loaded or saved. hasChanges compares multiSelector against it, and
   * saveRunnable replaces it after writing.
   */
  protected MultiSelector initialSelections;

  /**
   * Source of the executor and of the data stores used when saving.
   */
  final ObjectGraph objectGraph = new ObjectGraph();

  protected AddTopicsAdapter adapter;
  private Unbinder unbinder;

  public static AddTopicsNestedFragment newInstance() {
    return new AddTopicsNestedFragment();
  }

  public AddTopicsNestedFragment() {
    super();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    return layoutInflater.inflate(R.layout.fragment_nested_add_topics, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The rest of this method casts the parent fragment to ReorderView, so without such a parent
    // the view stays empty and no load starts.
    if (!hasParentHost()) {
      return;
    }

    unbinder = ButterKnife.bind(this, view);

    final FragmentActivity activity = getActivity();

    final GridLayoutManager layoutManager = createLayoutManager();
    recyclerView.setLayoutManager(layoutManager);

    TopicDividerDecoration dividerDecoration = new TopicDividerDecoration(activity);
    BottomSpacingDecoration spacingDecoration = new BottomSpacingDecoration(
            getResources().getDimensionPixelSize(R.dimen.add_topics_bottom_offset));

    recyclerView.addItemDecoration(dividerDecoration);
    recyclerView.addItemDecoration(spacingDecoration);

    // The task holds the fragment only weakly, so a fragment that is gone when loading ends is not
    // kept alive or updated.
    LoadTopicsTask loadTopicsTask = new LoadTopicsTask(this);
    loadTopicsTask.execute();

    ((ReorderView)getParentFragment()).setChangeListener(changeListener);
  }

  protected boolean hasParentHost() {
    return getParentFragment() instanceof ReorderView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // onViewCreated bound nothing without a ReorderView parent, so unbinder would still be null
    // here.
    if (!hasParentHost()) {
      return;
    }
    unbinder.unbind();
  }

  protected GridLayoutManager createLayoutManager() {
    final int listColumns = getResources().getInteger(R.integer.add_topics_list_columns);
    final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), listColumns);
    // Example: with listColumns of 2, two view-type-1 items share a row while any other item fills
    // its row alone. Before the adapter exists, every position spans the whole row.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Items of view type 1 take a single column, everything else spans the full row.
        if (adapter != null) {
          final int type = adapter.getItemViewType(position);
          if (type == 1) {
            return 1;
          }
        }
        return listColumns;
      }
    });
    return layoutManager;
  }

  /**
   * The parent calls this when the user saves. The write runs only when the selection differs from
   * the snapshot, and it goes to the executor rather than running in this call.
   */
  private ReorderView.ChangeListener changeListener = new ReorderView.ChangeListener() {
    @Override
    public void onChanged() {
      if (hasChanges()) {
        objectGraph.get(ExecutorService.class).execute(saveRunnable);
      }
    }
  };

  /**
   * The parent's mark at index 0 follows hasChanges, so checking a box back to its loaded value
   * clears the dirty mark again.
   */
  public void refreshParentState() {
    if (hasChanges()) {
      markParentDirty();
    } else {
      markParentClean();
    }
  }

  /**
   * Index 0 is this fragment's slot in the parent's set of dirty indexes.
   */
  public void markParentDirty() {
    ((ReorderView)getParentFragment()).markDirty(0);
  }

  public void markParentClean() {
    ((ReorderView)getParentFragment()).markClean(0);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // These keys must match the ones written in onSaveInstanceState.
      multiSelector = savedInstanceState.getParcelable("multiSelector");
      initialSelections = savedInstanceState.getParcelable("initialSelections");
      // The adapter is normally still null here because topics load asynchronously. In that case
      // setTopics keeps the restored selectors and only builds the adapter.
      if (adapter != null) {
        adapter.setMultiSelector(multiSelector);
        adapter.onRestoreInstanceState(savedInstanceState);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The adapter exists only after loading has finished, so its own state is saved only then.
    if (adapter != null) {
      adapter.onSaveInstanceState(outState);
    }
    outState.putParcelable("multiSelector", multiSelector);
    outState.putParcelable("initialSelections", initialSelections);
  }

  /**
   * Only tags whose selection differs from initialSelections are written and invalidated.
   * Afterwards every list is invalidated and an AllEmptyTacosEvent is posted so that views reload.
   * The saved selections become the new initialSelections, so a second save writes only new changes.
   */
  final Runnable saveRunnable = new Runnable() {
    @Override
    public void run() {
      TacoHelper tacoHelper = objectGraph.get(TacoHelper.class);
      TacoObjectDataStore tacoObjectDataStore = objectGraph.get(TacoObjectDataStore.class);
      TacosListDataStore tacosListDataStore = objectGraph.get(TacosListDataStore.class);

      ActiveTopicsManager activeTopicsManager = new ActiveTopicsManager();
      for (Map.Entry<String, Boolean> tagChange : multiSelector.getSelections().entrySet()) {
        String tag = tagChange.getKey();
        boolean selected = tagChange.getValue();
        // Example: a tag loaded as selected and now unchecked differs, so it is written as false.
        // A tag toggled twice matches its snapshot and is skipped.
        if (initialSelections.isSelected(tag) != selected) {
          tacoHelper.changeTacoSelection(tag, selected);
          tacoObjectDataStore.invalidate(tag);
          activeTopicsManager.setTopicSelected(tag, selected);
        }
      }
      // After this, hasChanges reports false until the user toggles another box.
      initialSelections = MultiSelector.copyOf(multiSelector);

      activeTopicsManager.pushTagChanges();

      // Invalidate all lists so everything is reloaded.
      tacosListDataStore.invalidateAll();
      MirrorBus.INSTANCE.getBus().post(new AllEmptyTacosEvent());
    }
  };

  final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean checked) {
      // The button's parent must be the row view that the RecyclerView holds directly, because
      // getChildViewHolder looks up only its own children.
      final View responsibleView = (View)compoundButton.getParent();
      final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(responsibleView);
      if (holder != null) {
        final int position = holder.getAdapterPosition();

        // The cast expects the toggled row to hold a DrawerChildItem. Its taco key is the key used
        // in the selector.
        final DrawerChildItem item = (DrawerChildItem) adapter.getItem(position);
        final Taco taco = item.getTaco();
        multiSelector.setSelected(taco.getKey(), checked);
        refreshParentState();
      }
    }
  };

  /**
   * Called when LoadTopicsTask delivers its result. Each call builds a new adapter and updates the
   * parent's dirty state.
   */
  protected void setTopics(List<DrawerItem> topics, MultiSelector multiSelector) {
    final FragmentActivity activity = getActivity();
    // recyclerView is null once the view is destroyed; the next view starts its own load.
    if (activity != null && recyclerView != null) {
      // Selectors restored in onActivityCreated keep their unsaved edits over the loaded ones.
      if (this.multiSelector == null) {
        this.multiSelector = multiSelector;
        this.initialSelections = MultiSelector.copyOf(multiSelector);
      }

      adapter = new AddTopicsAdapter(activity, topics);
      adapter.setCheckedChangeListener(checkedChangeListener);
      adapter.setMultiSelector(this.multiSelector);
      recyclerView.setAdapter(adapter);
      // Passes restored, unsaved edits on to the parent, whose own dirty flag starts clean.
      refreshParentState();
    }
  }

  public boolean hasChanges() {
    // Both selectors are null until setTopics has run; until then nothing has changed.
    return multiSelector != null && !multiSelector.equals(initialSelections);
  }

  /**
   * Result passed from doInBackground to onPostExecute: the drawer items to show and the selection
   * built from the same tacos.
   */
  static class LoadedTopics {
    List<DrawerItem> topics;
    MultiSelector selector;
  }

  /**
   * The class is static and holds only a WeakReference, so a running task does not keep the
   * fragment alive.
   */
  static class LoadTopicsTask extends io.fabric.sdk.android.services.concurrency.AsyncTask {
    WeakReference<AddTopicsNestedFragment> fragmentRef;
    Resources resources;

    // Task callbacks delegate to the typed methods below.
    @Override
    protected void onPostExecute(Object result) {
      applyData((LoadedTopics) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return loadData(params);
    }

    public LoadTopicsTask(AddTopicsNestedFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
      // Resources are read once here, so loadData can build the section items without touching the
      // fragment.
      resources = fragment.getResources();
    }

    /**
     * Runs as the task's background step. A failed data store read returns null, which applyData
     * ignores.
     */
    protected LoadedTopics loadData(Object... params) {
      final ObjectGraph objectGraph = new ObjectGraph();
      final TacosListDataStore tacosListDataStore = objectGraph.get(TacosListDataStore.class);
      final OnBoardingDataStore onBoardingDS = objectGraph.get(OnBoardingDataStore.class);
      final OnBoarding onBoarding;
      final List<List<Taco>> tacoLists;

      try {
        onBoarding = onBoardingDS.get();
        tacoLists = (List<List<Taco>>) tacosListDataStore.getObject(TacosListDataStore.KEY_FULL_TACO_LIST);
      } catch (ExecutionException e) {
        e.printStackTrace();
        return null;
      }
      final MultiSelector multiSelector = new MultiSelector();
      for (final List<Taco> tacos : tacoLists) {
        for (final Taco taco : tacos) {
          // Each taco key starts out selected or not according to the taco's stored
          // isSelectedContainer value.
          multiSelector.setSelected(taco.getKey(), taco.isSelectedContainer());
        }
      }

      final LoadedTopics topics = new LoadedTopics();
      topics.topics = DrawerDataObject.createSectionItems(resources, onBoarding, tacoLists);
      topics.selector = multiSelector;

      return topics;
    }

    /**
     * Drops the result if loading failed or the fragment is gone. setTopics also checks that the
     * view still exists.
     */
    protected void applyData(LoadedTopics data) {
      if (data != null) {
        final AddTopicsNestedFragment fragment = fragmentRef.get();
        if (fragment != null) {
          fragment.setTopics(data.topics, data.selector);
        }
      }
    }
  }
}
