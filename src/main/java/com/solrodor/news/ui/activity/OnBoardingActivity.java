/*
 * Runs the first-run flow. A background task reads the stored onboarding pages, and each page is
 * then shown as a topic selection fragment; a next-click event moves to the following page until
 * the pages run out. pageIndex is the cursor the methods share: it is -1 before any page is shown,
 * it is saved across recreation, and it picks the page whose blurred image fills the background in
 * landscape. After the last page the onboarding is marked shown, the topics are synced, and the
 * location prompt or the main screen opens.
 */
package com.solrodor.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.event.OnBoardingNextClickedEvent;
import com.solrodor.news.ui.fragment.TopicsSelectionFragment;
import com.solrodor.news.utils.ActiveTopicsManager;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * First run: one topic selection page per topic group, then the location prompt or the main
 * screen.
 */
public class OnBoardingActivity extends BaseActivity {

    /**
     * Bundle key under which the current page position survives recreation.
     */
    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";

    @BindView(R.id.activity_onboarding_background)
    FrameLayout backgroundView;

    /**
     * Created only in landscape and null in portrait, which showBackgroundImage checks before
     * loading.
     */
    private ImageView backgroundImageView;
    /**
     * Empty until PagesLoadTask delivers the pages; onPagesLoaded replaces the whole list.
     */
    private List<OnBoardingPage> pages = new ArrayList<>();
    /**
     * Set in onCreate to -1 on a fresh start, or else to the saved position. showNextPage
     * increments it before reading a page.
     */
    private int pageIndex;

    /**
     * Builds a full-size, center-cropped image view sized for a FrameLayout parent; it uses no
     * state of this activity.
     */
    public static ImageView createBackgroundImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);
        if (ToolbarUtils.isLandscape(getResources())) {
            backgroundImageView = createBackgroundImageView(this);
            // Index 0 puts the image beneath the views already in the background frame, so it
            // stays behind the content.
            backgroundView.addView(backgroundImageView, 0);
        }
        // A restored activity keeps its page fragment; only the position is read back.
        pageIndex = savedInstanceState == null ? -1 : savedInstanceState.getInt(KEY_PAGE_INDEX);
        // Runs on the thread-pool executor, so the read does not wait behind other AsyncTasks
        // queued on the default serial executor.
        new PagesLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGE_INDEX, pageIndex);
    }

    /**
     * Runs on the main thread once loading ends. On a fresh start (-1), showNextPage moves to page
     * 0, or ends onboarding at once if no pages were read. After a restore, only the background
     * image is drawn again for the saved position.
     */
    void onPagesLoaded(List<OnBoardingPage> loadedPages) {
        pages = loadedPages;
        if (pageIndex < 0) {
            showNextPage();
        } else {
            showBackgroundImage(pages.get(pageIndex));
        }
    }

    /**
     * Otto calls this for each OnBoardingNextClickedEvent posted while this activity is registered
     * on the bus.
     */
    @Subscribe
    public void onNextClicked(OnBoardingNextClickedEvent event) {
        showNextPage();
    }

    /**
     * With three pages, successive calls show indexes 0, 1 and 2; the next call makes the index 3,
     * which is ≥ 3, so onboarding ends.
     */
    private void showNextPage() {
        pageIndex++;
        if (pageIndex >= pages.size()) {
            finishOnBoarding();
            return;
        }
        OnBoardingPage page = pages.get(pageIndex);
        // Passes on the endpoint of the page after this one, or null on the last page. With three
        // pages, index 1 passes page 2's endpoint and index 2 passes null.
        String nextTopicGroup = pageIndex + 1 < pages.size() ? pages.get(pageIndex + 1).getEndpoint() : null;
        TopicsSelectionFragment fragment = TopicsSelectionFragment.newInstance(page.getTitle(), page.getDescription(),
                page.getImage(), page.getEndpoint(), nextTopicGroup, page.getMin(), page.getMax());
        // replace with the same tag leaves exactly one selection fragment in the content frame.
        getFragmentManager().beginTransaction()
                .replace(R.id.activity_main_content_FrameLayout, fragment, TopicsSelectionFragment.TAG)
                .commit();
        showBackgroundImage(page);
    }

    private void showBackgroundImage(OnBoardingPage page) {
        if (backgroundImageView != null) {
            // The image is blurred, and the placeholder colour shows until it loads.
            Picasso.with(this).load(page.getImage()).transform(new BlurTransformation())
                    .placeholder(R.color.placeholder_color).into(backgroundImageView);
        }
    }

    /**
     * Goes on as the splash would: the location prompt while it is needed, else the main screen.
     */
    private void finishOnBoarding() {
        AppPreferences appPreferences = new AppPreferences(this);
        appPreferences.setOnBoardingShown();
        new ActiveTopicsManager().syncTopics();
        Intent intent;
        if (appPreferences.isLocationPermissionNeeded()) {
            intent = new Intent(this, LocationPermissionActivity.class);
        } else {
            intent = new Intent(this, MainMirrorActivity.class);
            // Only the route to the main screen carries the first_opening flag.
            intent.putExtra("first_opening", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // finish takes onboarding off the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    /**
     * Reads the stored onboarding pages off the main thread.
     */
    private static class PagesLoadTask extends AsyncTask<Void, Void, List<OnBoardingPage>> {
        /**
         * A weak reference, so the background read does not keep a destroyed activity in memory.
         */
        private final WeakReference<OnBoardingActivity> activityRef;

        PagesLoadTask(OnBoardingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<OnBoardingPage> doInBackground(Void... params) {
            List<OnBoardingPage> pages = new ArrayList<>();
            try {
                OnBoarding onBoarding = new ObjectGraph().get(OnBoardingDataStore.class).get();
                // The page cursor is reset first so that getNextPageAndUpdate walks from the first
                // page. The loop then collects getNumOfPages pages in order.
                onBoarding.resetCurrentPage();
                for (int i = 0; i < onBoarding.getNumOfPages(); i++) {
                    pages.add(onBoarding.getNextPageAndUpdate());
                }
            } catch (Exception e) {
                // On any failure, the pages read so far are returned, possibly none. An empty list
                // sends a fresh start straight to finishOnBoarding.
                Timber.e(e, "Onboarding pages could not be read");
            }
            return pages;
        }

        @Override
        protected void onPostExecute(List<OnBoardingPage> pages) {
            OnBoardingActivity activity = activityRef.get();
            // Skipped when the activity has been collected or is finishing, so no fragment is
            // committed to a dead activity.
            if (activity != null && !activity.isFinishing()) {
                activity.onPagesLoaded(pages);
            }
        }
    }
}
