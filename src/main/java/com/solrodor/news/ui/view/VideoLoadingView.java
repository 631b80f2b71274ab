/*
 * Shows an indeterminate circular progress indicator inside a container that can be shown or
 * hidden. Every constructor inflates the same layout into this view, binds the two annotated
 * fields with ButterKnife and replaces the progress bar's indeterminate drawable with a tinted
 * one. showLoading and hideLoading only change the container's visibility.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newcastle.chronicle.R;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

public class VideoLoadingView extends LinearLayout {

    @BindView(R.id.video_loading_progressbar_container)
    LinearLayout videoLoadingContainerView;

    @BindView(R.id.video_loading_progressbar)
    ProgressBar videoLoadingProgressView;

    public VideoLoadingView(Context context) {
        super(context);
        initView();
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.video_loading_placeholder, this);
        // Binding has to follow inflation, because the bound ids exist only once the layout is
        // attached. It also has to come before the tint step, which uses videoLoadingProgressView.
        ButterKnife.bind(this);
        applyProgressTint();
    }

    private void applyProgressTint() {
        IndeterminateCircularProgressDrawable progressDrawable = new IndeterminateCircularProgressDrawable(getContext());
        // Turning off intrinsic padding makes the drawable draw without its built-in padding.
        progressDrawable.setUseIntrinsicPadding(false);

        // SRC_IN keeps the drawable's shape and paints it in primary_color, resolved with the
        // current theme.
        progressDrawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.primary_color, getContext().getTheme()), PorterDuff.Mode.SRC_IN);
        videoLoadingProgressView.setIndeterminateDrawable(progressDrawable);
    }

    public void showLoading() {
        videoLoadingContainerView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // GONE rather than INVISIBLE, so the hidden container takes up no space.
        videoLoadingContainerView.setVisibility(GONE);
    }
}
