/*
 * Shows the article teasers of one taco, identified by a key from the arguments, in a grid. The
 * adapter chain is: teaser adapter, wrapped by a MoPub native-ad adapter, wrapped by a translation
 * animation adapter. Articles are loaded by a background TacoLoadTask, started in onStart and
 * again whenever a bus event for this key says loading has stopped. The task's result sets the
 * taco and diffs the new list into the adapters. While started, the fragment listens on the event
 * bus for update and error events. The host activity is cast to
 * SwipeRefreshLayout.OnRefreshListener, SharedElementHost and SnackbarHelper.SnackbarCallback, so
 * it must implement all three.
 */
package com.solrodor.news.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindBool;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoUpdateErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.library.utils.RxSchedulers;
import com.solrodor.news.tasks.TacoAndArticlesTask;
import com.solrodor.news.ui.ArticleDiffCallback;
import com.solrodor.news.ui.ConnectedDividerDecoration;
import com.solrodor.news.ui.ads.NativeAdFactory;
import com.solrodor.news.ui.activity.SharedElementHost;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity;
import com.solrodor.news.ui.activity.article_detail.ArticleTransitions;
import com.solrodor.news.ui.adapter.TeaserAdapter;
import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.animation.TranslationAnimationAdapter;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscription;

/**
 * Fragment showing the article teasers of a single taco.
 */
public class TacoFragment extends Fragment
        implements TacoCardContentRecyclerView.ContentHost, ExitTransitionDelegate.ExitHost {

    private static final String TAG = TacoFragment.class.getSimpleName();

    /**
     * Passed to every TacoLoadTask this fragment starts.
     */
    protected final ObjectGraph objectGraph = new ObjectGraph();
    protected String tacoKey;
    /**
     * Ads are inserted by this adapter, so list positions differ from article indices.
     * getOriginalPosition and getAdjustedPosition convert between the two.
     */
    protected MoPubRecyclerAdapter moPubAdapter;
    protected TeaserAdapter tacoAdapter;

    @BindView(R.id.taco_fragment_root_layout) FrameLayout rootLayout;
    @BindView(R.id.general_error_view) GeneralErrorView errorView;
    @BindView(R.id.open_taco_card_content_RecyclerView) TacoCardContentRecyclerView contentRecyclerView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout swipeLayout;
    @BindInt(R.integer.taco_teaser_list_columns) int columns;
    @BindBool(R.bool.isTablet) boolean isTablet;

    private Unbinder unbinder;
    private TacoLoadTask loadTask;
    private Subscription subscription;

    /**
     * Set only from TacoLoadTask results. onItemClick reads its ad id and name.
     */
    protected Taco taco;

    /**
     * Retry from the error view triggers the same activity refresh as a swipe.
     */
    private GeneralErrorView.GeneralErrorListener errorRetryListener = new GeneralErrorView.GeneralErrorListener() {
        @Override
        public void onRefresh() {
            ((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh();
        }
    };

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static TacoFragment newInstance(final String tacoId) {
        final TacoFragment fragment = new TacoFragment();
        Bundle args = new Bundle();
        args.putString("TACO_KEY", tacoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taco_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run before the refresh check and setupRecyclerView, because both use
        // tacoKey.
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        TacoRefreshManager.INSTANCE.refreshTacoIfStale(getTacoKey());
        setupRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment registers before reloadTaco so update events that arrive during the load
        // are received. It unregisters in onStop.
        MirrorBus.INSTANCE.getBus().register(this);
        // The refresh manager is asked whether a request for this key is already running, so the
        // spinner reflects a refresh started elsewhere.
        setRefreshing(TacoRefreshManager.INSTANCE.isTacoRequesting(tacoKey));
        reloadTaco();
    }

    @Override
    public void onStop() {
        super.onStop();
        MirrorBus.INSTANCE.getBus().unregister(this);
    }

    /**
     * Black background with the loading indicator in the error view.
     */
    private void showLoadingState() {
        rootLayout.setBackgroundColor(Color.BLACK);
        // The list is made invisible, not gone, in the loading and offline states.
        errorView.setState(GeneralErrorView.STATE_LOADING);
        swipeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as the loading state, but the error view shows the offline message.
     */
    private void showOfflineState() {
        rootLayout.setBackgroundColor(Color.BLACK);
        errorView.setState(GeneralErrorView.STATE_OFFLINE);
        swipeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Transparent background, error view hidden, list visible.
     */
    private void showContentState() {
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        errorView.setState(GeneralErrorView.STATE_HIDDEN);
        swipeLayout.setVisibility(View.VISIBLE);
    }

    protected void readArguments() {
        tacoKey = getArguments().getString("TACO_KEY");
    }

    private void setupRecyclerView() {
        // The activity receives swipe refreshes directly and must implement the listener.
        swipeLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) getActivity());

        setupAdapter();

        GridLayoutManager layoutManager = createLayoutManager();
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setItemAnimator(createItemAnimator());
        contentRecyclerView.addItemDecoration(new ConnectedDividerDecoration(getActivity()));

        errorView.setOnRefreshListener(errorRetryListener);
    }

    private DefaultItemAnimator createItemAnimator() {
        return new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(final RecyclerView.ViewHolder viewHolder) {
                // Returning true lets the animator reuse the same holder for change animations.
                // Updated items are rebound in place instead of cross-fading between two holders.
                return true;
            }
        };
    }

    private void setupAdapter() {
        tacoAdapter = new TeaserAdapter(getActivity());
        tacoAdapter.setContentListener(this);
        // The previous ad adapter is destroyed before it is replaced.
        if (moPubAdapter != null) {
            moPubAdapter.destroy();
        }
        moPubAdapter = NativeAdFactory.KeywordNativeAdapterFactory.createKeywordAdapter(getActivity(), tacoAdapter, tacoKey);

        RecyclerView.Adapter wrappedAdapter = wrapAdapter(moPubAdapter);

        contentRecyclerView.setAdapter(wrappedAdapter);
    }

    private RecyclerView.Adapter wrapAdapter(final RecyclerView.Adapter adapter) {
        final TranslationAnimationAdapter animationAdapter = new TranslationAnimationAdapter(adapter);
        // Items start offset by half the large teaser image height, for example 150 px for a 300
        // px image.
        animationAdapter.setStartTranslationY(getResources().getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height) / 2);
        // Animation starts at position 3: the items up to position 2 show at once.
        animationAdapter.setLastAnimatedPosition(2);
        animationAdapter.setAnimationDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        animationAdapter.setInterpolator(new DecelerateInterpolator(1.2f));
        return animationAdapter;
    }

    private GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // On tablets, items of view type 0 span the full row
                return isTablet && (moPubAdapter.getItemViewType(position) == 0) ? columns : 1;
            }
        });
        return layoutManager;
    }

    public void reloadTaco() {
        startLoadTask(getTacoKey());
    }

    private void startLoadTask(String tacoId) {
        // Cancelling with AsyncTask means the older task's onPostExecute does not run, so a stale
        // result cannot overwrite a newer one.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new TacoLoadTask(this);
        // The thread pool lets the load run alongside other AsyncTasks instead of queuing on the
        // default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tacoId);
    }

    /**
     * Called when the taco's articles have been loaded.
     */
    public void onArticlesLoaded(List<ArticleUi> articleList) {
        updateList(articleList);
    }

    private void updateList(List<ArticleUi> articleList) {
        // An empty list shows the loading state when online and the offline state when not. Either
        // way the list below is still replaced.
        if (GeneralUtils.isEmpty(articleList)) {
           if (ConnectivityUtils.isOnline(getActivity())) {
               showLoadingState();
           } else {
               showOfflineState();
           }
        } else {
            showContentState();
        }

        // The old items are captured before setItems so the diff can compare old and new lists.
        final List<ArticleUi> oldItems = tacoAdapter.getItems();
        tacoAdapter.setItems(articleList);

        onListUpdated(articleList);

        // The tablet flag is read again from resources and given to the diff callback.
        final DiffUtil.Callback diffCallback = new ArticleDiffCallback(oldItems, articleList, getActivity().getResources().getBoolean(R.bool.isTablet));
        // Change notifications are dispatched to the ad adapter rather than to tacoAdapter.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(moPubAdapter);
    }

    /**
     * Called after the adapter's items have been replaced.
     */
    private void onListUpdated(List<ArticleUi> articleList) {
    }

    @Override
    public boolean onItemClick(final View view, final int adapterPosition) {
        // Converts a list position that counts ads into an article index. For example, with one ad
        // above the tapped item, adapter position 3 becomes article 2.
        int originalPosition = moPubAdapter.getOriginalPosition(adapterPosition);
        openArticle(view, originalPosition, taco.getAdId(), tacoKey, taco.getName());
        return true;
    }

    private void openArticle(final View view, final int position, final String adId, final String tacoId, final String tacoName) {
        Activity activity = getActivity();
        Intent intent = ArticleDetailActivity.newIntent(activity, position, adId, tacoId, tacoName);

        View mainImageView = view.findViewById(R.id.teaser_main_image);
        View coverImageView = view.findViewById(R.id.cover_image_icon);
        View flagView = view.findViewById(R.id.flag_label_TextView);

        // Window shared-element transitions exist only from Lollipop on. The activity is then cast
        // to SharedElementHost to start the detail screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setSharedElementExitTransition(ArticleTransitions.TransitionFactory.createSlideInTransition(coverImageView, flagView));
            activity.getWindow().setSharedElementReenterTransition(ArticleTransitions.TransitionFactory.createSlideOutTransition(coverImageView, flagView));
        }

        ((SharedElementHost)activity).startWithSharedElements(intent, position, mainImageView, coverImageView, flagView);
    }

    @Subscribe
    public void onTacoUpdatedEvent(TacoUpdateEvent event) {
        // Events for other tacos are ignored. While loading, only the spinner is updated. Once
        // loading stops, the articles are reloaded.
        if (tacoKey.equals(event.getTacoKey())) {
            boolean refreshing = event.isLoading();
            setRefreshing(refreshing);
            if (!refreshing) {
                reloadTaco();
            }
        }
    }

    @Subscribe
    public void onErrorLoadingData(TacoUpdateErrorEvent event) {
        // Error events for this taco stop the spinner and report the error.
        if (tacoKey.equals(event.getTacoKey())) {
            setRefreshing(false);
            showError();
        }
    }

    protected void showError() {
        // The snackbar appears only when the error view is not already showing an error. Its text
        // depends on whether the device is online.
        if (!errorView.hasError()) {
            int errorRes = ConnectivityUtils.isOnline(getActivity()) ? R.string.snackbar_taco_loading_error : R.string.offline_text;
            ((SnackbarHelper.SnackbarCallback) getActivity()).onAction(getString(errorRes));
        }
    }

    @Override
    public void onDestroyView() {
        // The ad adapter and the load task are released before unbind, while their fields are
        // still usable.
        if (moPubAdapter != null) {
            moPubAdapter.destroy();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        unbinder.unbind();
        RxSchedulers.unsubscribeQuietly(subscription);
        super.onDestroyView();
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public void setRefreshing(final boolean isRefreshing) {
        // The spinner change is applied 50 ms later. The runnable checks for null because unbind
        // may clear swipeLayout before it runs. The error view's spinner is updated immediately.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(isRefreshing);
                }
            }
        }, 50);
        errorView.setLoadingSpinner(isRefreshing);
    }

    public void setTaco(Taco taco) {
        this.taco = taco;
    }

    /**
     * A static class holding only a weak reference, so a running load does not keep a discarded
     * fragment alive.
     */
    private static class TacoLoadTask extends TacoAndArticlesTask {

        private WeakReference<TacoFragment> fragmentRef;

        @Override
        protected void onPostExecute(Result result) {
            // onPostExecute runs on the main thread, so the result can update views directly.
            deliverResult(result);
        }

        public TacoLoadTask(TacoFragment fragment) {
            super(fragment.objectGraph);
            fragmentRef = new WeakReference<TacoFragment>(fragment);
        }

        protected void deliverResult(Result result) {
            TacoFragment fragment = fragmentRef.get();
            // If the fragment has been garbage collected, the result is dropped.
            if (fragment != null) {
                Taco taco = result.taco;
                List<ArticleUi> articles = result.articles;
                fragment.setTaco(taco);
                fragment.onArticlesLoaded(articles);
            }
        }
    }

    @Override
    public View findViewByTransitionName(final String transitionName) {
        // Items are found by view tag, so each teaser's tag must equal its transition name.
        return contentRecyclerView.findViewWithTag(transitionName);
    }

    @Override
    public void scrollToPosition(final int position) {
        // Converts an article index into the ad-adjusted list position before scrolling.
        int adjustedPosition = moPubAdapter.getAdjustedPosition(position);
        contentRecyclerView.scrollToPosition(adjustedPosition);
    }

    @Override
    public void addPreDrawListener(ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        contentRecyclerView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void removePreDrawListener(ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        contentRecyclerView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    @Override public void refreshViews() {
        contentRecyclerView.requestLayout();
    }

    @Override
    public String getTransitionNameAt(final int position) {
        // The position is an article index in tacoAdapter, and the transition name is that
        // article's id.
        return tacoAdapter.getItems().get(position).getArticleId();
    }
}
