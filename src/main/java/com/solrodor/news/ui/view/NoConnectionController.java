/*
 * Drives the no-connection screen. showError fades the view in, plays the satellite signal
 * animation and starts the stars, meteor and alien animations; hide fades it out. The refresh
 * button replays the satellite and then calls the listener. Each showSatellite schedules a delayed
 * switch to the no-signal image. The shows counter lets only the latest of these switches act, and
 * the animating flag makes hideSatellite do nothing while a show is still within its delay.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

public class NoConnectionController {

    private View view;

    private ImageView satelliteImage;
    private ImageView starsImage;
    private ImageView alienImage;
    private ImageView meteorImage;
    private Button refreshButton;
    /**
     * May be null; the refresh click checks it before calling onRefresh.
     */
    GeneralErrorView.GeneralErrorListener listener;
    /**
     * True from a showSatellite call until its delayed task runs; while it is true, hideSatellite
     * leaves the image unchanged.
     */
    boolean animating = false;
    /** Counts the shows, so that only the latest one's delayed reset runs. */
    private int shows;
    private AnimatedVectorDrawableCompat satelliteAnimation;

    public NoConnectionController(View view) {
        this.view = view;

        satelliteImage = ButterKnife.findById(view, R.id.no_connection_satellite);
        starsImage = ButterKnife.findById(view, R.id.no_connection_stars);
        alienImage = ButterKnife.findById(view, R.id.no_connection_alien);
        meteorImage = ButterKnife.findById(view, R.id.no_connection_meteor);

        refreshButton = ButterKnife.findById(view, R.id.button_refresh);
        refreshButton.setOnClickListener(refreshClickListener);
    }

    public void showError() {
        ToolbarUtils.fadeIn(view);

        showSatellite();
        animateStars();
        animateMeteor();
        rotateAlien();
    }

    public void hide() {
        ToolbarUtils.fadeOut(view);
    }


    /**
     * Passing false changes nothing while a show's delay is still pending, because hideSatellite
     * checks animating.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            showSatellite();
        } else {
            hideSatellite();
        }
    }



    public void setListener(GeneralErrorView.GeneralErrorListener listener) {
        this.listener = listener;
    }

    // Shows the signal animation, then falls back to the no-signal image after four long animation periods
    protected void showSatellite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAnimatedSatellite();
        } else {
            showStaticSatellite();
        }

        // Example: if config_longAnimTime is 500 ms, the no-signal image appears 2000 ms after the
        // latest show.
        int duration = satelliteImage.getResources().getInteger(android.R.integer.config_longAnimTime) * 4;
        final int show = ++shows;
        satelliteImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A later show has its own reset; this one would cut its animation short.
                if (show != shows) {
                    return;
                }
                // The flag is cleared first; otherwise hideSatellite would skip the switch.
                animating = false;
                hideSatellite();
            }
        }, duration);
        animating = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void showAnimatedSatellite() {
        // The animated drawable is created once and reused, so later shows restart the same
        // drawable.
        if (satelliteAnimation == null) {
            satelliteAnimation = createSatelliteAnimation();
        }
        satelliteImage.setImageDrawable(satelliteAnimation);
        satelliteAnimation.start();
    }

    protected void showStaticSatellite() {
        satelliteImage.setImageResource(R.drawable.ic_satellite);
    }

    protected void hideSatellite() {
        if (!animating) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                hideAnimatedSatellite();
            } else {
                showNoSignalSatellite();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void hideAnimatedSatellite() {
        // Before any animated show there is no drawable yet, so the image is left as it is.
        if (satelliteAnimation != null) {
            satelliteImage.setImageResource(R.drawable.ic_satellite_no_signal);
            satelliteAnimation.stop();
        }
    }

    protected void showNoSignalSatellite() {
        satelliteImage.setImageResource(R.drawable.ic_satellite_no_signal);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private AnimatedVectorDrawableCompat createSatelliteAnimation() {
        return AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.ic_animated_satellite);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void rotateAlien() {
        startAnimationOnce(alienImage, R.anim.anim_alien_rotate);
    }

    private void animateStars() {
        startAnimationOnce(starsImage, R.anim.anim_stars);
    }

    private void animateMeteor() {
        startAnimationOnce(meteorImage, R.anim.anim_meteor);
    }

    // Starts the animation unless the view already has one running
    private static void startAnimationOnce(View view, int animationResId) {
        Animation animation = view.getAnimation();
        // A view with no animation, or whose animation is not yet initialized, gets a new one
        // loaded from the resource.
        if (animation == null || !animation.isInitialized()) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationResId));
        }
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The satellite is replayed before the listener runs, so the signal animation plays
            // during the retry.
            showSatellite();
            if (listener != null) {
                listener.onRefresh();
            }
        }
    };
}
