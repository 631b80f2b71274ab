/*
 * Decides where the splash screen leads and starts it. A numbered state goes from 0 (undecided) to
 * 1 (deep link), 2 (onboarding), 3 (location permission) or 4 (main). proceed first moves the
 * state with decideState and then acts on it with performNextStep. It runs on every onStart unless
 * the error view is showing, and from the setup-finished bus event while the state is still 0.
 * Onboarding fetch failures go through showStartupError to the activity, whose retry calls
 * performNextStep again without changing state.
 */
package com.solrodor.news.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.SetupAndInitFinishedEvent;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.ui.activity.LocationPermissionActivity;
import com.solrodor.news.ui.activity.OnBoardingActivity;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.utils.LaunchTracker;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Presenter controlling the splash screen activity
 */
public class SplashPresenter {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /** Reference to the required activity */
    private final SplashActivity activity;

    private final AppPreferences session;

    /**
     * Stays 0 until MirrorInitializer reports setup complete; any later proceed turns 1, 2 or 3
     * into 4.
     */
    private int state = 0;

    /**
     * Bound to the main looper, so the work showStartupError posts runs on the main thread
     * whichever thread calls it.
     */
    private Handler handler;

    /**
     * Default constructor
     *
     * @param splashActivity instance
     */
    public SplashPresenter(SplashActivity splashActivity) {

        this.activity = splashActivity;
        handler = new Handler(Looper.getMainLooper());

        session = new AppPreferences(this.activity);
    }

    /**
     * Triggers the presenter
     */
    public void start() {

        initPicasso();

        LaunchTracker.setDescriptionFlag(activity.getIntent().getBooleanExtra("description", false));
    }

    /**
     * Registers event bus
     */
    public void registerBus() {

        MirrorBus.INSTANCE.getBus().register(this);

        // While the error view is up, coming back to the screen does not advance; the retry button
        // drives progress instead.
        if (!activity.isErrorShown()) {
            proceed();
        }
    }

    /**
     * Unregisters event bus
     */
    public void unregisterBus() {
        MirrorBus.INSTANCE.getBus().unregister(this);
    }

    @Subscribe
    public void onSetupAndInitFinishedEvent(SetupAndInitFinishedEvent event) {
        // Ignored once a state is chosen, so a late or repeated event cannot push states 1 to 3 on
        // to 4.
        if (state == 0) {
            proceed();
        }
    }

    private void proceed() {
        decideState();
        performNextStep();
    }

    private void decideState() {
        switch (state) {
            case 0:
                // If setup is not complete the state stays 0, performNextStep does nothing, and
                // the setup-finished event calls proceed again later.
                if (isSetupComplete()) {
                    // Which check comes first decides which screen wins.
                    if (isOnboardingNeeded()) {
                        setState(2);
                    } else if (isLocationPermissionNeeded()) {
                        setState(3);
                    } else if(hasDeepLinkExtras()) {
                        setState(1);
                    } else {
                        setState(4);
                    }
                }
                break;
            // The deep link and location permission screens leave the splash running, so when the
            // user returns, onStart calls proceed and these cases move on to 4, the main screen.
            case 1:
                setState(4);
                break;
            case 2:
                setState(4);
                break;
            case 3:
                setState(4);
                break;
            default:
                break;
        }
    }

    /**
     * Performs a proper operation based on the state.
     */
    public void performNextStep() {
        switch (state) {
            case 1:
                handleArticleDeepLink();
                break;
            case 2:
                checkSetupAndFinish();
                break;
            case 3:
                openLocationPermission();
                break;
            case 4:
                openMain();
                break;
            default:
                break;
        }
    }

    private void checkSetupAndFinish() {
        activity.fadeInLogo();

            // The fetch is subscribed on the io scheduler. Its result is delayed by one second and
            // must arrive within ten seconds of subscribing, delay included. A false result, an
            // error and a timeout all end in retryStartup.
            rx.Observable.from(TacoRefreshManager.INSTANCE.fetchTacoListAsync()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(1, TimeUnit.SECONDS)
                    .timeout(10, TimeUnit.SECONDS)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isTacoSuccess) {
                            handleResult(isTacoSuccess);
                        }

                        public void handleResult(Boolean isTacoSuccess) {
                            // Success opens onboarding and finishes the splash; false shows the
                            // retry prompt and leaves the state at 2, so a retry repeats this
                            // fetch.
                            if (isTacoSuccess) {
                                openOnBoarding();
                                activity.finish();
                            } else {
                                activity.retryStartup();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.retryStartup();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
    }

    private void handleArticleDeepLink() {
        Intent intent = activity.getIntent();
        // getExtras is not null-checked here; state 1 is only chosen after hasDeepLinkExtras has
        // found extras.
        Bundle extras = intent.getExtras();
        // An article opens only when gwURL is empty.
        String topicURL = extras.getString("gwURL", null);
        String articleUrl = extras.getString("articleID", null);

        if (TextUtils.isEmpty(topicURL)) {
            openArticle(articleUrl);
        }
    }

    private boolean hasDeepLinkExtras() {
        Bundle extras = activity.getIntent().getExtras();
        boolean hasExtras = false;
        if (extras != null) {
            String articleUrl = extras.getString("articleID", null);
            String topicURL = extras.getString("gwURL", null);
            // Either a non-empty articleID or a non-empty gwURL counts as a deep link.
            if (!TextUtils.isEmpty(articleUrl) || !TextUtils.isEmpty(topicURL)) {
                hasExtras = true;
            }
        }

        return hasExtras;
    }

    private void openMain() {

        Intent mainActivityIntent = new Intent(activity, MainMirrorActivity.class);

        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        mainActivityIntent.putExtra("first_opening", true);

        // Only the main screen goes through proceedTo, which waits for the logo fade-in and the
        // spring transition and then finishes the splash; the other screens start at once.
        activity.proceedTo(mainActivityIntent);
    }

    private void openOnBoarding() {

        Intent onBoardingActivityIntent = new Intent(activity, OnBoardingActivity.class);

        onBoardingActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(onBoardingActivityIntent);

    }

    private void openLocationPermission() {
        Intent locationPermissionIntent = new Intent(activity, LocationPermissionActivity.class);
        locationPermissionIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(locationPermissionIntent);
    }


    private void openArticle(String articleUrl) {

        Intent showSingleArticleIntent = SingleArticleActivity.createIntent(activity, articleUrl);

        activity.startActivity(showSingleArticleIntent);
    }

    private void initPicasso() {

        if (null == Picasso.with(activity.getApplicationContext())) {

            Picasso.setSingletonInstance(new Picasso.Builder(activity.getApplicationContext())
                    .downloader(new com.jakewharton.picasso.OkHttp3Downloader(activity.getCacheDir())).build());
        }
    }

    private boolean isSetupComplete() {
        return MirrorInitializer.isInitialized();
    }

    private boolean isOnboardingNeeded() {
        return session.isOnBoardingNeeded();
    }

    private boolean isLocationPermissionNeeded() {
        return session.isLocationPermissionNeeded();
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Shows the error view or the offline message on the main thread
     */
    public void showStartupError() {
        // Posted to the main looper so the view changes run there whichever thread reports the
        // failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Before onboarding, the full error view with its retry button is shown; otherwise
                // only an offline snackbar appears.
                if (isOnboardingNeeded()) {
                    activity.showErrorView();
                } else {
                    activity.showOfflineMessage();
                }
            }
        });
    }
}
