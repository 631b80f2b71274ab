/*
 * Runs the main screen against the content server; setup fetches the topic list before each test.
 * One test opens settings from the drawer. The other ticks Politics on the Add Topics page of the
 * tab pager and saves it. Along the way it checks a save tapped before the topics load, the save
 * button's enabled state after tick and untick, and that the tick survives recreation. It ends by
 * waiting for the new tab and the "politics" push tag.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.news.AppRun;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.activity.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import contentserver.ContentServer;

/**
 * The main screen's ways to the settings jobs: the drawer's Settings row and the "+ Add Topics"
 * page, where ticking a topic and saving changes the tabs and the push tags.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTopicsTest {

    private ContentServer server;

    @Before
    public void startContent() throws Exception {
        server = AppRun.startContent(0);
        AppRun.firstRunDone();
        Future<Boolean> topicList = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        AppRun.runUntil(topicList::isDone, 30000);
    }

    @After
    public void stopContent() throws InterruptedException {
        AppRun.endJobs();
        server.stop();
    }

    @Test
    public void theDrawersSettingsRowOpensSettings() {
        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class).setup().get();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.activity_main_mirror_drawer_RecyclerView);
        // The drawer's adapter is set later, so the test polls for it before laying out.
        AppRun.runUntil(() -> drawer.getAdapter() != null, 30000);
        // Layout gives the drawer child views, which findViewsWithText needs to find anything.
        layOut(main);
        ArrayList<View> rows = new ArrayList<>();
        drawer.findViewsWithText(rows, "Settings", View.FIND_VIEWS_WITH_TEXT);
        // Takes the first "Settings" match and climbs to the ancestor that handles clicks.
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickingATopicAndSavingAddsItsTabAndPushTag() {
        ActivityController<MainMirrorActivity> controller = Robolectric.buildActivity(MainMirrorActivity.class).setup();
        MainMirrorActivity main = controller.get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.activity_main_mirror_TabLayout);
        // Three tabs: the two starting topics and the Add Topics page.
        AppRun.runUntil(() -> tabs.getTabCount() == 3, 30000);
        assertEquals("[Top Stories, Football, + Add Topics]", tabTitles(tabs).toString());

        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_main_mirror_ViewPager);
        // A tap on save while the topics are still loading saves nothing.
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks started when the pager moves to the Add Topics page are collected in loads.
        // This way save can be tapped before the topics list has data.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        pager.setCurrentItem(2);
        View save = main.findViewById(R.id.activity_main_mirror_save_Button);
        assertEquals(View.VISIBLE, save.getVisibility());
        RecyclerView topics = topicsList(main);
        save.performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held loads then run on the thread pool, off the test thread, so the adapter is
        // polled for afterwards.
        loads.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        AppRun.runUntil(() -> topics.getAdapter() != null, 30000);
        layOut(main);
        // Save is enabled only while the ticks differ from what is saved. Tick, untick and tick
        // again check that it follows each click.
        row(topics, "Politics").performClick();
        assertTrue(save.isEnabled());
        // Unticking it again leaves nothing to save.
        row(topics, "Politics").performClick();
        assertFalse(save.isEnabled());
        row(topics, "Politics").performClick();
        assertTrue(save.isEnabled());

        // A rotation keeps the unsaved tick.
        main = controller.recreate().get();
        TabLayout rotatedTabs = (TabLayout) main.findViewById(R.id.activity_main_mirror_TabLayout);
        AppRun.runUntil(() -> rotatedTabs.getTabCount() == 3, 30000);
        ((ViewPager) main.findViewById(R.id.activity_main_mirror_ViewPager)).setCurrentItem(2);
        save = main.findViewById(R.id.activity_main_mirror_save_Button);
        RecyclerView rotatedTopics = topicsList(main);
        AppRun.runUntil(() -> rotatedTopics.getAdapter() != null, 30000);
        layOut(main);
        // The Politics checkbox in the rebuilt list must still be ticked, and save still enabled.
        assertTrue(((CompoundButton) row(rotatedTopics, "Politics").findViewById(R.id.item_checkbox)).isChecked());
        assertTrue(save.isEnabled());

        save.performClick();
        // The new tab appears some time after saving. The expected order puts Politics between Top
        // Stories and Football.
        AppRun.runUntil(() -> rotatedTabs.getTabCount() == 4, 30000);
        assertEquals("[Top Stories, Politics, Football, + Add Topics]", tabTitles(rotatedTabs).toString());
        // The push tag is updated on its own schedule, so the test polls for it.
        AppRun.runUntil(() -> pushTags().contains("politics"), 10000);
    }

    private static RecyclerView topicsList(MainMirrorActivity main) {
        // Waits for the nested page and its view, since both are created after the pager moves.
        AppRun.runUntil(() -> addTopicsPage(main) != null && addTopicsPage(main).getView() != null, 30000);
        return (RecyclerView) addTopicsPage(main).getView().findViewById(R.id.add_topics_recycler_view);
    }

    /**
     * Returns the AddTopicsNestedFragment held in a ReorderTopicsFragment's child manager, or null
     * while neither is attached yet.
     */
    private static Fragment addTopicsPage(MainMirrorActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReorderTopicsFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof AddTopicsNestedFragment) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches only the list's current children, so the list must be laid out first. Titles must
     * match exactly, and a missing row fails the test.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = (TextView) list.getChildAt(i).findViewById(R.id.item_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Lays out the whole window at an exact 1080 x 1920 so lists and the drawer create their rows.
     */
    private static void layOut(MainMirrorActivity main) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static Set<String> pushTags() {
        // Reads the stored push tags, with an empty set when none are stored.
        return AppRun.pushSettings().getStringSet("tags", new java.util.HashSet<String>());
    }
}
