/*
 * Shows one article as a RecyclerView list and acts as the screen half of a presenter pair.
 * newInstance stores the article and an optional taco key in the arguments. onViewCreated binds
 * the views, builds the shared-image host and the adapter, and then creates
 * ArticleDetailPresenter. The presenter calls back through ArticleDetailView to style the list,
 * add scroll listeners, add a blurred background, and fill or clear the content. Click listeners
 * on the adapter pass cover, video, gallery and comment taps on to the presenter. onDestroyView
 * stops the presenter before it drops the adapter and unbinds the views.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.FeatureFlags;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.NetworkChecker;
import com.solrodor.news.ui.adapter.ArticleContentAdapter;
import com.solrodor.news.ui.adapter.ContentCache;
import com.solrodor.news.ui.adapter.holder.article.ArticleDetailHolder;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleDetailFragment extends Fragment implements ArticleDetailView, SharedImageHost.FragmentHost {

    public static final String TAG = ArticleDetailFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance; onViewCreated reads them back and also passes the whole
     * bundle to presenter.start().
     */
    private static final String ARTICLE_KEY = "ARTICLE_KEY";
    private static final String TACO_KEY = "TACO_KEY";

    @BindView(R.id.article_content_recycle_view)
    RecyclerView contentRecycleView;

    @BindView(R.id.article_detail_fragment_root)
    ViewGroup rootView;

    private Unbinder unbinder;

    private ArticleContentAdapter adapter;
    private ArticleDetailPresenter presenter;
    private ContentCache contentItems;
    /**
     * Created in onViewCreated before the adapter, because createAdapter hands this field to the
     * adapter's constructor.
     */
    private SharedImageHost imageHost;

    /**
     * The presenter uses this for resources, for starting activities and for casts to the
     * activity-level interface; like getActivity it returns null while the fragment is not
     * attached.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Stores a null taco key, so onViewCreated falls back to the article's own taco key.
     */
    public static ArticleDetailFragment newInstance(ArticleUi article) {
        return newInstance(article, null);
    }

    public static ArticleDetailFragment newInstance(ArticleUi article, String tacoKey) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARTICLE_KEY, article);
        args.putString(TACO_KEY, tacoKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_article_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, since every later step touches contentRecycleView or rootView.
        unbinder = ButterKnife.bind(this, view);
        imageHost = TransitionDelegates.createImageHost(this);
        // Receives the saved bundle, which is null on a first creation.
        imageHost.restoreState(savedInstanceState);

        ArticleUi article = getArguments().getParcelable(ARTICLE_KEY);
        // Bundle.getString returns the default when the stored value is null, so an instance made
        // by newInstance(article) uses article.getTacoKey().
        String tacoKey = getArguments().getString(TACO_KEY, article.getTacoKey());

        contentItems = new ContentCache();
        adapter = createAdapter(article, contentItems);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contentRecycleView.setLayoutManager(layoutManager);
        contentRecycleView.setAdapter(adapter);

        // The presenter is created only after the list has its adapter and layout manager. start()
        // styles the list, adds the scroll listener and may deliver content straight into the
        // adapter.
        presenter = new ArticleDetailPresenter(this);
        presenter.bindArticle(article, tacoKey);
        presenter.start(getArguments());

        // Listeners are attached after start(), and each one forwards to the same presenter; the
        // comment-count listener is the only one built without a presenter.
        adapter.setHeaderListener(new ArticleLeadMediaClickListener(presenter))
                .setVideoListener(new BrightcoveVideoClickListener(presenter))
                .setCoverListener(new YoutubeVideoClickListener(presenter))
                .setPhotoListener(new PhotoGalleryClickListener(presenter))
                .setCommentCountListener(new ArticleLinkClickListener());
    }

    private ArticleContentAdapter createAdapter(ArticleUi article, ContentCache contentItems) {
        // A fresh ObjectGraph is built here only to look up the adapter's feature flags and
        // network checker; the presenter builds its own graph in start().
        ObjectGraph objectGraph = new ObjectGraph();
        FeatureFlags featureFlags = objectGraph.get(FeatureFlags.class);
        NetworkChecker networkChecker = objectGraph.get(NetworkChecker.class);
        return new ArticleContentAdapter(featureFlags, networkChecker, article, contentItems, imageHost);
    }

    @Override
    public LinearLayoutManager getContentLayoutManager() {
        // The cast holds because onViewCreated installs a LinearLayoutManager; the scroll listener
        // reads the visible positions from it.
        return (LinearLayoutManager) contentRecycleView.getLayoutManager();
    }

    /**
     * Only hides the host activity's loading indicator, and the host must implement the
     * activity-level ArticleDetailView for the cast to succeed. It is reached through
     * presenter.showNoConnection when a video is tapped offline.
     */
    @Override
    public void exitArticle() {
        ((com.solrodor.news.ui.activity.article_detail.ArticleDetailView) getActivity()).hideLoadingIndicator();
    }

    @Override
    public void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        contentRecycleView.addOnScrollListener(scrollListener);
    }

    @Override
    public void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        contentRecycleView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void applyArticleStyle(String articleId) {
        // Applies a style chosen for the article id to the list; the scroll position does not
        // move.
        ViewUtils.applyStyle(contentRecycleView, ViewUtils.styleForArticle(articleId));
        ViewUtils.refreshStyle(contentRecycleView);
    }

    @Override
    public void resetContent() {
        // Clears the list and tells the host activity to hide its web content. adapter is null
        // after onDestroyView, so calls that arrive later do nothing.
        if (adapter != null) {
            adapter.clearContents();
            adapter.notifyDataSetChanged();
            ((com.solrodor.news.ui.activity.article_detail.ArticleDetailView) getActivity()).setWebContentVisible(false);
        }
    }

    @Override
    public void showContent(List<Content> contents) {
        if (adapter != null) {
            adapter.setContents(contents);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasContent() {
        // Also false once the view is destroyed; the presenter uses this to ignore job-done events
        // after content is on screen.
        return adapter != null && adapter.isContentLoaded();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Content getLeadContent() {
        // Expects a live adapter, meaning between onViewCreated and onDestroyView; it feeds the
        // lead media click listener through the presenter.
        return adapter.getLightContent();
    }

    @Override
    public boolean isTaboolaPosition(int position) {
        // Also expects a live adapter; its caller is the scroll listener, which presenter.stop()
        // removes before the adapter is dropped.
        return adapter.isTaboolaPosition(position);
    }

    @Override
    public void onDestroyView() {
        // Stopping the presenter first unregisters it from the bus, cancels its subscriptions and
        // removes the scroll listener while the list is still bound. As a result, no event or load
        // result reaches the adapter after it is nulled.
        presenter.stop();
        imageHost.prepareTransition();
        // Clearing these drops the adapter's references back to the presenter.
        adapter.setVideoListener(null)
                .setPhotoListener(null)
                .setHeaderListener(null)
                .setCoverListener(null);
        adapter.releaseContent();
        adapter = null;
        contentItems.clearCaches();
        // unbind() nulls contentRecycleView and rootView, so it runs after every step that uses
        // them.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showBlurredBackground(String imageUrl) {
        // On Lollipop and later the list gets a bounds outline and an elevation, so it draws above
        // the image added next and casts a shadow over it.
        configureRecyclerElevation();

        ImageView backgroundImage = createBackgroundImageView();
        // Index 0 puts the image beneath every other child of rootView.
        rootView.addView(backgroundImage, 0);

        // Picasso loads the image asynchronously, blurs it with BlurTransformation and then sets
        // it into the view.
        Picasso.with(getActivity()).load(imageUrl)
                .transform(new BlurTransformation())
                .into(backgroundImage);
    }

    private void configureRecyclerElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentRecycleView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            final int elevation = getResources().getDimensionPixelSize(R.dimen.article_detail_recyclerview_elevation);
            contentRecycleView.setElevation(elevation);
        }
    }

    private ImageView createBackgroundImageView() {
        ImageView result = new ImageView(getActivity());
        // Match-parent size with FIT_XY stretches the blurred image over the whole root, whatever
        // its aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        result.setLayoutParams(params);
        result.setAdjustViewBounds(true);
        result.setScaleType(ImageView.ScaleType.FIT_XY);
        return result;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public ImageView getImageView() {
        ImageView headerImageView = null;
        // Adapter position 0 holds the article header. The result is null when that holder is not
        // laid out, for example when it is scrolled away, or when it is another holder type.
        RecyclerView.ViewHolder holder = contentRecycleView.findViewHolderForAdapterPosition(0);

        if (holder != null && holder instanceof ArticleDetailHolder) {
            headerImageView = ((ArticleDetailHolder) holder).getLeadImage();
        }
        return headerImageView;
    }
}
