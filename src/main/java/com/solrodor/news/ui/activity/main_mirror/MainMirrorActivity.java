/*
 * Builds the main screen from three cached lists read on a background task. The selected topics
 * fill a tabbed pager, and the onboarding pages together with the full topic list build the
 * drawer. The read runs again whenever the topics event arrives, and each time showTopics replaces
 * the pager topics and the drawer adapter. The save button shows only while the Add Topics page is
 * current, and its click listener and enabled state are set from outside through public methods.
 * Shared-element transitions go to an exit delegate, whose host methods here forward to the topic
 * page on screen.
 */
package com.solrodor.news.ui.activity.main_mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.event.AllEmptyTacosEvent;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.model.DrawerDataObject;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.activity.IntroActivity;
import com.solrodor.news.ui.activity.SharedElementHost;
import com.solrodor.news.ui.activity.settings.SettingsActivity;
import com.solrodor.news.ui.adapter.DrawerListAdapter;
import com.solrodor.news.ui.adapter.TacoPagerAdapter;
import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.solrodor.news.utils.SnackbarHelper;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Main screen: a tab per selected topic (TacoFragment pages and the "+ Add Topics" page) and a
 * drawer with the topic groups, their topics and Settings.
 */
public class MainMirrorActivity extends BaseActivity implements SharedElementHost {

    private DrawerLayout drawerLayout;
    private View contentView;
    private ViewPager pager;
    private View saveButton;
    private RecyclerView drawerRecyclerView;

    private TacoPagerAdapter pagerAdapter;
    private DrawerListAdapter drawerAdapter;
    private ExitTransitionDelegate exitDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the intro check, so the delegate exists even when the activity finishes
        // at once.
        exitDelegate = TransitionDelegates.createExitDelegate(this);
        // The intro comes first on a first opening; it opens this screen again when it is done.
        if (getIntent().getBooleanExtra("first_opening", false) && new AppPreferences(this).isIntroNeeded()) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        // Reached only when the intro is not needed; on the intro path every view field stays
        // null.
        setContentView(R.layout.activity_main_mirror);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_main_mirror_DrawerLayout);
        contentView = findViewById(R.id.activity_main_mirror_CoordinatorLayout);
        pager = (ViewPager) findViewById(R.id.activity_main_mirror_ViewPager);
        saveButton = findViewById(R.id.activity_main_mirror_save_Button);
        drawerRecyclerView = (RecyclerView) findViewById(R.id.activity_main_mirror_drawer_RecyclerView);

        // Must follow the drawerLayout lookup, because the drawer toggle is built on that field.
        setupToolbar((Toolbar) findViewById(R.id.activity_main_mirror_Toolbar));

        pagerAdapter = new TacoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires only when the page changes, so showTopics sets the button's state for
                // the page already shown.
                showSaveButton(pagerAdapter.isAddTopicsPosition(position));
            }
        });
        ((TabLayout) findViewById(R.id.activity_main_mirror_TabLayout)).setupWithViewPager(pager);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        exitDelegate.setUp();
        loadTopics();
    }

    private void setupToolbar(Toolbar toolbar) {
        ToolbarUtils.styleToolbar(toolbar, this);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ToolbarUtils.styleMenuIcons(toolbar, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        exitDelegate.reset();
        TacoRefreshManager.INSTANCE.refreshIfStale();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The result from the returning activity goes to the same delegate that handled the exit.
        exitDelegate.onResult(resultCode, data);
    }

    /**
     * Posted when the topic list was fetched again or the selection was saved.
     */
    @Subscribe
    public void onAllEmptyTacosEvent(AllEmptyTacosEvent event) {
        // Moves to the main thread before starting the load task, whatever thread the event
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadTopics();
            }
        });
    }

    private void loadTopics() {
        new TopicsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showTopics(List<Taco> selectedTacos, OnBoarding onBoarding, List<List<Taco>> allTacos) {
        if (selectedTacos != null) {
            // Copies the list so that the adapter does not share the instance read from the cache.
            pagerAdapter.setTopics(new ArrayList<>(selectedTacos));
            // With no pages, isAddTopicsPosition is never asked and the button hides; a count of 0
            // gives false at once.
            showSaveButton(pagerAdapter.getCount() > 0 && pagerAdapter.isAddTopicsPosition(pager.getCurrentItem()));
        }
        // A null part leaves its side as it was: a null selection keeps the current tabs, and
        // missing onboarding or topic lists keep the previous drawer. Example: if the onboarding
        // read throws, result[0] is set but result[1] and result[2] stay null, so only the pager
        // updates.
        if (onBoarding != null && onBoarding.getNumOfPages() > 0 && allTacos != null) {
            DrawerDataObject drawerData = new DrawerDataObject(this, onBoarding, allTacos, settingsClickListener);
            drawerAdapter = new DrawerListAdapter(this, topicClickListener, drawerData.getItems());
            drawerRecyclerView.setAdapter(drawerAdapter);
        }
    }

    private final View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(MainMirrorActivity.this, SettingsActivity.class));
        }
    };

    private final View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // drawerAdapter is always set when this runs, because this listener is handed only to
            // that adapter when it is created.
            Taco taco = drawerAdapter.getTaco(drawerRecyclerView.getChildAdapterPosition(view));
            int position = pagerAdapter.indexOfKey(taco.getKey());
            // A negative index leaves the current page unchanged, and the drawer closes either
            // way.
            if (position >= 0) {
                pager.setCurrentItem(position);
            }
            drawerLayout.closeDrawers();
        }
    };

    private void showSaveButton(boolean visible) {
        saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * saveButton is looked up in onCreate, so this method and the two below need onCreate to have
     * passed the intro check.
     */
    public void setSaveClickListener(View.OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    public void enableSaveButton() {
        saveButton.setEnabled(true);
    }

    public void disableSaveButton() {
        saveButton.setEnabled(false);
    }

    /**
     * Pull to refresh and the error view's retry refresh the topic on screen.
     */
    @Override
    public void onRefresh() {
        int position = pager.getCurrentItem();
        // Does nothing for a position past the adapter's count or for the Add Topics page, which
        // is not refreshed.
        if (position < pagerAdapter.getCount() && !pagerAdapter.isAddTopicsPosition(position)) {
            TacoRefreshManager.INSTANCE.refreshTaco(pagerAdapter.getTaco(position).getKey());
        }
    }

    @Override
    public void onAction(String message) {
        SnackbarHelper.showError(contentView, message);
    }

    @Override
    public void startWithSharedElements(Intent intent, int position, View... sharedElements) {
        exitDelegate.startWithSharedElements(intent, position, sharedElements);
    }

    /**
     * The shared elements of a transition are on the topic page on screen.
     */
    private ExitTransitionDelegate.ExitHost getCurrentPage() {
        // Casts the adapter's primary fragment, so every host method below needs that fragment to
        // implement ExitHost.
        return (ExitTransitionDelegate.ExitHost) pagerAdapter.getPrimaryFragment();
    }

    @Override
    public void scrollToPosition(int position) {
        getCurrentPage().scrollToPosition(position);
    }

    @Override
    public String getTransitionNameAt(int position) {
        return getCurrentPage().getTransitionNameAt(position);
    }

    @Override
    public View findViewByTransitionName(String transitionName) {
        return getCurrentPage().findViewByTransitionName(transitionName);
    }

    @Override
    public void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        getCurrentPage().addPreDrawListener(listener);
    }

    @Override
    public void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        getCurrentPage().removePreDrawListener(listener);
    }

    @Override
    public void refreshViews() {
        getCurrentPage().refreshViews();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Reads the selected topics, the onboarding pages and all topics off the main thread.
     */
    private static class TopicsLoadTask extends AsyncTask<Void, Void, Object[]> {
        private final WeakReference<MainMirrorActivity> activityRef;

        TopicsLoadTask(MainMirrorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            // A new ObjectGraph is built on the background thread for each load.
            ObjectGraph objectGraph = new ObjectGraph();
            TacosListDataStore tacosListDataStore = objectGraph.get(TacosListDataStore.class);
            Object[] result = new Object[3];
            // The lists are read in order: selected, onboarding, then the full list. An exception
            // stops the rest and leaves their slots null.
            try {
                result[0] = tacosListDataStore.getObject(TacosListDataStore.KEY_SELECTED_TACO_LIST);
                result[1] = objectGraph.get(OnBoardingDataStore.class).get();
                result[2] = tacosListDataStore.getObject(TacosListDataStore.KEY_FULL_TACO_LIST);
            } catch (Exception e) {
                Timber.e(e, "Topics could not be read");
            }
            // The array is returned even after a failure, so onPostExecute gets whatever was read.
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object[] result) {
            MainMirrorActivity activity = activityRef.get();
            // A cleared reference or a finishing activity drops the result, so the views of a
            // closing screen are not touched.
            if (activity != null && !activity.isFinishing()) {
                activity.showTopics((List<Taco>) result[0], (OnBoarding) result[1], (List<List<Taco>>) result[2]);
            }
        }
    }
}
