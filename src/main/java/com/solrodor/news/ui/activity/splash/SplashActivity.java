package com.solrodor.news.ui.activity.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.Display;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrario.geowavesdk.Geowave;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

import java.util.concurrent.TimeUnit;

/**
 * Activity with a default splash screen.
 *
 */
public class SplashActivity extends BaseActivity {

    /** Tag for logging purposes */
    private static final String TAG = SplashActivity.class.getSimpleName();

    /** The presenter instance */
    protected SplashPresenter presenter;

    /** Logo animator for animating */
    private ViewPropertyAnimator logoAnimator;

    @BindView(R.id.activity_main_content_FrameLayout)
    FrameLayout mainFrameLayout;

    @BindView(R.id.general_error_view) GeneralErrorView errorView;

    @BindView(R.id.fragment_splash_logo_ImageView) ImageView splashLogo;

    /** Indicates whether animation has ended */
    boolean animationEnded = false;

    /** Duration for the logo animation in milliseconds */
    private static final long LOGO_ANIMATION_DURATION = TimeUnit.SECONDS.toMillis(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The launcher starts Geowave, which opens the page of a campaign notification that launched it.
        Geowave.init(this);

        // The presenter is created before binding, but it only touches views in start and after
        // that, when the views are already bound.
        presenter = new SplashPresenter(this);

        ButterKnife.bind(this);

        errorView.setOnRefreshListener(retryListener);

        presenter.start();
        // Starts after presenter.start. onStart later calls proceed, which may call proceedTo, and
        // that relies on logoAnimator being set here.
        startLogoAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering can move straight on to the next screen, so an error already on show stops
        // it from doing so.
        presenter.registerBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterBus();
    }

    /**
     * Triggers app setup retry prompt after error
     */
    public void retryStartup() {
        presenter.showStartupError();
    }

    /**
     * Show error view on screen
     */
    public void showErrorView() {
        // Error code 1 is the only code this activity passes.
        int errorCode = 1;
        errorView.showError(errorCode);
    }

    /**
     * Checks if error view is currently displayed in UI.
     * @return True if error view is being shown, False otherwise.
     */
    public boolean isErrorShown() {
        return errorView.isErrorDisplayed();
    }

    public void showOfflineMessage() {
        SnackbarHelper.showError(mainFrameLayout ,getResources().getString(R.string.offline_text));
    }

    private final GeneralErrorView.GeneralErrorListener retryListener = new GeneralErrorView.GeneralErrorListener() {

        @Override
        public void onRefresh() {
            presenter.performNextStep();
        }
    };

    /**
     * Start logo animation.
     */
    private void startLogoAnimation() {
            // The logo starts fully transparent and fades to opaque over one second.
            splashLogo.setAlpha(0f);
            logoAnimator = splashLogo.animate()
                    .setDuration(LOGO_ANIMATION_DURATION).setInterpolator(new DecelerateInterpolator())
                    .withEndAction(SplashEndActionRunnable.create(this))
                    .alpha(1f);
    }

    /**
     * Proceeds to the provided intent, waiting for the logo fade-in to end first if it is still running.
     * @param intent Intent to proceed to.
     */
    public void proceedTo(Intent intent) {
        // If the fade-in has not ended, the launch waits for its end through the animator's
        // listener, which, unlike an end action, reaches a fade-in that has already started.
        if (!animationEnded) {
            logoAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SplashIntentRunnable.create(SplashActivity.this, intent).run();
                }
            });
        } else {
            launchWithTransition(intent);
        }
    }

    /**
     * Springs the logo to half its size and up to the toolbar position, then starts the intent.
     * @param intent Intent to start.
     */
    final void launchWithTransition(Intent intent) {
        SpringAnimation scaleXAnimation = new SpringAnimation(splashLogo, DynamicAnimation.SCALE_X, 0.5f);
        SpringAnimation scaleYAnimation = new SpringAnimation(splashLogo, DynamicAnimation.SCALE_Y, 0.5f);
        SpringAnimation translationAnimation = new SpringAnimation(splashLogo, DynamicAnimation.TRANSLATION_Y, calculateLogoOffset());

        configureSpring(translationAnimation, 0.75f, 200f);
        configureSpring(scaleXAnimation, 0.75f, 200f);
        configureSpring(scaleYAnimation, 0.75f, 200f);

        translationAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {

                // Only the translation spring's end starts the next activity. The scale springs
                // share its settings, so they end at about the same time.
                startNextActivity(intent);
                // The listener removes itself after one run, so the activity is launched only
                // once.
                translationAnimation.removeEndListener(this);
            }
        });

        scaleXAnimation.start();
        scaleYAnimation.start();
        translationAnimation.start();
    }

    private void configureSpring(SpringAnimation anim, float dampingRatio, float stiffness) {
        SpringForce springForce = anim.getSpring();
        springForce.setDampingRatio(dampingRatio);
        springForce.setStiffness(stiffness);
    }

    /**
     * Calculate the y offset that moves the logo from the
     * centre of the screen to the centre of the toolbar,
     * below the status bar.
     * @return logo offset
     */
    private float calculateLogoOffset() {
        // The result is the Y offset from the screen centre to the toolbar's logo spot. For
        // example, with logo 40, action bar 56, status bar 24 and screen 1920: half is (56-40)/2 =
        // 8, and 20 - 960 + 24 + 8 = -908 px.
        int logoHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_logo_height);
        int actionBarHeight = ToolbarUtils.getActionBarHeight(getResources(), getTheme());
        int result = actionBarHeight - logoHeight;
        int half = result / 2;
        int statusBarHeight = ToolbarUtils.getStatusBarHeight(getResources());
        int screenHeight = -(getScreenHeight() / 2);
        float toolbarLogoCentre = (logoHeight / 2) + screenHeight + statusBarHeight + half;
        return toolbarLogoCentre;
    }

    private void startNextActivity(Intent intent) {

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public void fadeInLogo() {
        ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(splashLogo, "alpha", 0f, 1f);
        fadeInAnimation.setDuration(LOGO_ANIMATION_DURATION);
        fadeInAnimation.start();
    }

    private int getScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
}
