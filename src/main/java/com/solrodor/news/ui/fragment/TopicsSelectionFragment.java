/*
 * Shows one onboarding page where the user picks topics from a topic group laid out in a grid. On
 * view creation it reads its arguments, sets up the grid and adapter, registers on the event bus
 * and starts a background load of the group's tacos from TacoHelper. Once loaded, the items fill
 * the adapter. Each TacoSelectionUpdateEvent then updates the matching item, stores the choice
 * through TacoHelper and reapplies the minimum and maximum selection limits. onDestroyView
 * unregisters, cancels the load and unbinds the views.
 */
package com.solrodor.news.ui.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.ui.adapter.OnBoardingAdapter;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicsSelectionFragment extends Fragment {

    /**
     * Argument keys: newInstance stores seven values under them, and later methods read them back
     * from getArguments().
     */
    private static final String KEY_NEXT_TOPIC_GROUP = "KEY_NEXT_TOPIC_GROUP";
    private static final String KEY_TOPIC_GROUP = "KEY_TOPIC_GROUP";
    private static final String ON_BOARDING_DESCRIPTION_KEY = "ON_BOARDING_DESCRIPTION_KEY";
    private static final String ON_BOARDING_IMAGE_KEY = "ON_BOARDING_IMAGE_KEY";
    private static final String ON_BOARDING_TITLE_KEY = "ON_BOARDING_TITLE_KEY";
    private static final String KEY_MIN_ENABLED = "KEY_MIN_ENABLED";
    private static final String KEY_MAX_ENABLED = "KEY_MAX_ENABLED";
    public static final String TAG = TopicsSelectionFragment.class.getSimpleName();

    @BindView(R.id.fragment_on_boarding_settings_RecyclerView)
    RecyclerView recyclerView;

    private OnBoardingAdapter adapter;
    private TacoHelper tacoHelper;
    private TopicsLoadTask loadTask;
    /**
     * Name and key pairs for the loaded group, written by the background task and read by
     * buildTacoItems in the same run.
     */
    private List<Pair<String, String>> topics;
    private Unbinder unbinder;

    /**
     * min and max bound how many topics may be selected. A max of 0 or less means no upper cap;
     * see updateSelectionLimits.
     */
    public static TopicsSelectionFragment newInstance(String title, String description, String image, String topicGroup,
                                                      String nextTopicGroup, int min, int max) {

        Bundle args = new Bundle();
        args.putString(ON_BOARDING_TITLE_KEY, title);
        args.putString(ON_BOARDING_DESCRIPTION_KEY, description);
        args.putString(KEY_TOPIC_GROUP, topicGroup);
        args.putString(KEY_NEXT_TOPIC_GROUP, nextTopicGroup);
        args.putString(ON_BOARDING_IMAGE_KEY, image);
        args.putInt(KEY_MIN_ENABLED, min);
        args.putInt(KEY_MAX_ENABLED, max);
        TopicsSelectionFragment fragment = new TopicsSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object, and the tacoHelper obtained here,
        // across configuration changes. onViewCreated still runs for each new view, creating a
        // fresh adapter and load.
        setRetainInstance(true);
        tacoHelper = new ObjectGraph().get(TacoHelper.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // Registration here is undone in onDestroyView, so selection events are handled only while
        // a view exists.
        MirrorBus.INSTANCE.getBus().register(this);

        String title = getArguments().getString(ON_BOARDING_TITLE_KEY);
        String description = getArguments().getString(ON_BOARDING_DESCRIPTION_KEY);
        String image = getArguments().getString(ON_BOARDING_IMAGE_KEY);
        String topicGroup = getArguments().getString(KEY_TOPIC_GROUP);
        String nextTopicGroup = getArguments().getString(KEY_NEXT_TOPIC_GROUP);

        int span = getActivity().getResources().getInteger(R.integer.onboarding_topics_grid_span);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), span);
        recyclerView.setLayoutManager(layoutManager);
        ViewUtils.setDescription(recyclerView, ViewUtils.topicListId(topicGroup));

        String buttonText = getString(R.string.continue_button);
        ImageView onBoardingImage = ButterKnife.findById(view, R.id.on_boarding_ImageView);
        // A title of "EMPTY", in any case, marks a page without a header. Padding is removed, the
        // image is hidden and the adapter receives "EMPTY" as the button text instead of the
        // continue label.
        if ("EMPTY".equalsIgnoreCase(title)) {
            recyclerView.setPadding(0, 0, 0, 0);
            buttonText = "EMPTY";
            onBoardingImage.setVisibility(View.GONE);
        } else {
            Picasso.with(view.getContext()).load(image).placeholder(R.color.placeholder_color).into(onBoardingImage);
            ViewUtils.setDescription(onBoardingImage, ViewUtils.imageId(title));
        }

        adapter = new OnBoardingAdapter(title, description, buttonText, topicGroup, nextTopicGroup);
        recyclerView.setAdapter(adapter);
        // Selector items take one column and every other item type fills the row. With a span of
        // 3, topics sit three per row beneath full-width rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == OnBoardingAdapter.OnBoardingItemType.SELECTOR.ordinal()) {
                    return 1;
                } else {
                    return getResources().getInteger(R.integer.onboarding_topics_grid_span);
                }
            }
        });
        // The task is kept so onDestroyView can cancel it. AsyncTask.cancel stops onPostExecute
        // for a load still running, so such a load never reaches onTacosLoaded.
        loadTask = new TopicsLoadTask(topicGroup);
        loadTask.execute();
    }

    /**
     * Limits are applied as soon as items arrive, so the stored selections are checked against min
     * and max before any user event.
     */
    private void onTacosLoaded(ArrayList<ArticleListItem> tacos) {
        adapter.setItems(tacos);
        updateSelectionLimits();
    }

    @Override
    public void onDestroyView() {
        MirrorBus.INSTANCE.getBus().unregister(this);
        loadTask.cancel(true);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Events naming no loaded item are ignored, including any that arrive before the load
     * completes. The item is updated first, then the choice is stored by URL, then the group rule
     * is applied, and the limits are recomputed last against the new count.
     */
    @Subscribe
    public void onTacoSelectionChanged(TacoSelectionUpdateEvent event) {
        int index = indexOfTaco(event.getName());
        if (index >= 0) {
            ArticleListItem listItem = adapter.getItems().get(index);
            listItem.setSelected(event.isChecked());
            tacoHelper.changeTacoSelection(listItem.getUrl(), event.isChecked());
            handleGroupDeselection(listItem, event.isChecked());
            updateSelectionLimits();
        }
    }

    /**
     * Example with min 1 and max 3: three selected reaches the cap, so selectUnselectedItems gets
     * true. One selected satisfies min >= selected, so updateSelectedItems gets true. Two selected
     * gives false to both. With max 0, the first call always receives false.
     */
    private void updateSelectionLimits() {
        int min = getArguments().getInt(KEY_MIN_ENABLED);
        int max = getArguments().getInt(KEY_MAX_ENABLED);

        int selected = adapter.countSelected();
        if (max > 0 && selected >= max) {
            adapter.selectUnselectedItems(true);
        } else {
            adapter.selectUnselectedItems(false);
        }

        if (min >= selected) {
            adapter.updateSelectedItems(true);
        } else {
            adapter.updateSelectedItems(false);
        }
    }

    /**
     * Only unchecking the item whose name equals this page's topic group, ignoring case, triggers
     * disableAllFootballTeams. Checking it, or changing any other item, does nothing here.
     */
    private void handleGroupDeselection(ArticleListItem item, boolean checked) {
        String topicGroup = getArguments().getString(KEY_TOPIC_GROUP);

        if (item.getName().equalsIgnoreCase(topicGroup) && !checked) {
            tacoHelper.disableAllFootballTeams();
        }
    }

    /**
     * Matches names ignoring case against the adapter's items and returns the first hit. Until
     * this view's load has finished, the adapter has no items and nothing matches.
     */
    private int indexOfTaco(final String name) {
        List<ArticleListItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equalsIgnoreCase(name)) return i;
        }
        return -1;

    }

    private class TopicsLoadTask extends AsyncTask<Void, Integer, ArrayList<ArticleListItem>> {
        private final String topicGroup;

        TopicsLoadTask(String topicGroup) {
            this.topicGroup = topicGroup;
        }

        @Override
        protected ArrayList<ArticleListItem> doInBackground(Void... params) {
            TacoHelper tacoHelper = new ObjectGraph().get(TacoHelper.class);
            List<Taco> tacos = tacoHelper.getTacosWith(topicGroup);
            // topics must be assigned before buildTacoItems, which reads it by index. All three
            // sequences come from the same tacos list, so index i refers to the same taco in each.
            topics = toTopicPairs(tacos);
            return buildTacoItems(selectionFlags(tacos), tacos);
        }

        /**
         * Runs on the main thread, so the adapter can be updated directly from here.
         */
        @Override
        protected void onPostExecute(ArrayList<ArticleListItem> tacoItems) {
            super.onPostExecute(tacoItems);
            onTacosLoaded(tacoItems);
        }

        private ArrayList<ArticleListItem> buildTacoItems(boolean[] selectionFlags, List<Taco> tacos) {
            // build taco list from pairs and selection flags
            ArrayList<ArticleListItem> tacoItems = new ArrayList<ArticleListItem>();
            for (int i = 0, size = topics.size(); i < size; i++) {
                tacoItems.add(new ArticleListItem(topics.get(i).first, topics.get(i).second, selectionFlags[i],
                                tacos.get(i).getIconText(), tacos.get(i).getTrackingId()));
            }
            return tacoItems;
        }

        /**
         * One flag per taco, in list order, taken from isSelectedContainer.
         */
        private boolean[] selectionFlags(List<Taco> tacos) {
            boolean[] flags = new boolean[tacos.size()];
            for (int i = 0; i < tacos.size(); i++) {
                flags[i] = tacos.get(i).isSelectedContainer();
            }
            return flags;
        }

        /**
         * Capacity is set to the list size because exactly one name and key pair is added per
         * taco.
         */
        private ArrayList<Pair<String, String>> toTopicPairs(List<Taco> tacos) {
            ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>(tacos.size());
            for (Container container : tacos) {
                pairs.add(new Pair<String, String>(container.getName(), container.getKey()));
            }
            return pairs;
        }
    }
}
