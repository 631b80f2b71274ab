/*
 * A RecyclerView holder that shows an article's online page in a web view and switches between
 * three states: progress, page, or a no-content panel. bind loads the URL when one exists and the
 * device is connected, and schedules a 20-second timeout on the web view. If it fires, the timeout
 * stops loading and shows the no-content panel. The web view client reports back through the
 * PageStateListener callbacks. A successful load marks the holder destroyed, so later bind calls
 * are ignored, and calls release on the web view. The refresh button reloads and plays a
 * slide-out, slide-in animation of the image.
 */
package com.solrodor.news.ui.adapter.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailView;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.view.MirrorWebView;
import com.solrodor.news.utils.ArticleWebViewClient;
import com.solrodor.news.utils.ViewUtils;
import com.newcastle.chronicle.R;

import java.util.concurrent.TimeUnit;

public class ArticleWebDetailContentHolder extends ContentHolder implements ArticleWebViewClient.PageStateListener {
    /**
     * 20 seconds, or 20000 ms.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);

    @BindView(R.id.no_web_content_LinearLayout) LinearLayout noContentView;
    @BindView(R.id.article_detail_WebView) MirrorWebView mirrorWebView;
    @BindView(R.id.article_detail_loading_ProgressBar) ProgressBar progressBar;
    @BindView(R.id.no_content_ImageView) ImageView noContentAlienImage;
    @BindInt(android.R.integer.config_longAnimTime) int animationDuration;

    private ArticleUi article;
    /**
     * Held in a field so that the same Runnable instance is handed to schedule on every load.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };
    /**
     * Set only in onPageLoaded; from then on bind returns without doing anything.
     */
    private boolean isDestroyed = false;

    public ArticleWebDetailContentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.setDescription((View)mirrorWebView.getParent(),"article_detail_webview");
        // The holder starts in the progress state before any bind.
        showProgress();
        setupWebView();
    }

    @OnClick(R.id.refresh_web_article_button)
    public void refresh() {
        // Before the first bind the article is null, so refresh does nothing.
        if(article != null) {
            loadArticleUrl();
            showAlienAnimation();
        }
    }

    protected void showAlienAnimation() {
        // The image first moves right by the full screen width. On end it jumps to minus that
        // width and decelerates back to 0, so it re-enters from the left.
        ObjectAnimator  objectAnimator = ObjectAnimator.ofFloat(noContentAlienImage, "translationX", getScreenWidth());
        objectAnimator.setRepeatCount(0);
        objectAnimator.setDuration(animationDuration);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                noContentAlienImage.setTranslationX(getScreenWidth() * -1.0F);
                ObjectAnimator animator = ObjectAnimator.ofFloat(noContentAlienImage, "translationX", 0.0F);
                animator.setRepeatCount(0);
                animator.setDuration(animationDuration);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        });
        objectAnimator.start();
    }

    protected int getScreenWidth() {
        // Reads the system display metrics, so this is the full display width in pixels, not the
        // width of the parent.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        mirrorWebView.setVisibility(View.GONE);
    }

    private void setupWebView() {
        mirrorWebView.setHorizontalScrollBarEnabled(false);
        mirrorWebView.setVerticalScrollBarEnabled(false);
        mirrorWebView.getSettings().setUseWideViewPort(true);
        // The item's context is cast to ArticleDetailView, so the holder must be inflated in a
        // context that implements it, or a ClassCastException is thrown.
        mirrorWebView.setup((ArticleDetailView)itemView.getContext(), this);
    }

    private void showWebView() {
        mirrorWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
    }

    private void showNoContent() {
        noContentView.setVisibility(View.VISIBLE);
        mirrorWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void bind(ArticleUi article, Content content) {
        if (!isDestroyed) {
            this.article = article;
            // A null or empty URL goes straight to the no-content panel without a load.
            if (TextUtils.isEmpty(article.getOnlineContentUrl())) {
                showNoContent();
            } else {
                loadArticleUrl();
            }
        }
    }

    private void loadArticleUrl() {
        // When offline, the no-content panel shows at once and no timeout is scheduled.
        if (ConnectivityUtils.isConnected(mirrorWebView.getContext())) {
            // The timeout is scheduled before the load starts.
            startTimeout();
            mirrorWebView.loadUrl(article.getOnlineContentUrl());
        } else {
            showNoContent();
        }
    }

    protected void onTimeout() {
        mirrorWebView.stopLoading();
        showNoContent();
    }

    /**
     * Call this to start the timeout
     */
    private void startTimeout() {
        mirrorWebView.schedule(timeoutRunnable, TIMEOUT_MILLIS);
    }

    private void stopWebView() {
        mirrorWebView.release();
    }

    @Override
    public void onPageLoaded() {
        // The flag is set before release so that any later bind is skipped.
        isDestroyed = true;
        stopWebView();
        showWebView();
    }

    @Override
    public void onPageError() {
        // An error leaves the no-content panel showing; the refresh button can retry.
        showNoContent();
    }

    @Override
    public void onSameArticleClicked() {
        mirrorWebView.scrollTo(0, 0);
    }
}
