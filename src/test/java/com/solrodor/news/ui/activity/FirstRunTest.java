/*
 * Checks the first-run path and its edge cases. The main test goes from splash through two
 * onboarding pages, where topic ticks are limited to between one and two, then refuses location,
 * and reaches a main screen whose pages follow the chosen topics. Other tests cover a launch
 * requested during the splash fade, a tick that arrives while a page's topics are held back, an
 * adapter row count, the intro on a second start, and an already granted location permission.
 * nextStarted and pageShowing poll the main looper until an intent or a topic row appears.
 * checkBox searches only the list's attached children.
 */
package com.solrodor.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.AppRun;
import com.solrodor.news.model.ArticleListItem;
import com.solrodor.news.ui.adapter.OnBoardingAdapter;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.activity.splash.SplashActivity;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
// Tall enough for a whole onboarding page below its image.
@Config(qualifiers = "w360dp-h1600dp")
public class FirstRunTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startContent(0);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.endJobs();
        server.stop();
    }

    /**
     * Polls, because screens start their next activity after background work or a delay; returns
     * the first intent recorded.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    private static void assertStarts(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The onboarding page's list once it shows the given topic. */
    private static RecyclerView pageShowing(Activity activity, String topic) {
        RecyclerView[] list = new RecyclerView[1];
        AppRun.runUntil(() -> {
            list[0] = (RecyclerView) activity.findViewById(R.id.fragment_on_boarding_settings_RecyclerView);
            return list[0] != null && checkBox(list[0], topic) != null;
        }, 10000);
        return list[0];
    }

    private static CheckBox checkBox(RecyclerView list, String topic) {
        // Only attached children are searched, so a row not on screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.settings_selector_item_title_TextView);
            if (title != null && topic.contentEquals(title.getText())) {
                return (CheckBox) row.findViewById(R.id.settings_selector_checkbox);
            }
        }
        return null;
    }

    private static String title(RecyclerView page) {
        return ((TextView) page.findViewById(R.id.on_boarding_title_TextView)).getText().toString();
    }

    private static void tick(RecyclerView list, String topic) {
        checkBox(list, topic).performClick();
        // The click rebinds rows; waiting until layout settles means later checkBox calls see the
        // current rows.
        AppRun.runUntil(() -> checkBox(list, topic) != null && !list.isLayoutRequested(), 2000);
    }

    @Test
    public void firstRunGoesThroughOnboardingAndLocationToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = nextStarted(splash);
        assertStarts(OnBoardingActivity.class, intent);
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();

        // News: at least one topic and at most two.
        RecyclerView news = pageShowing(onBoarding, "Top Stories");
        assertEquals("Your news", title(news));
        assertTrue(checkBox(news, "Top Stories").isChecked());
        // Top Stories is the only ticked topic, so it cannot be unticked.
        assertFalse("the last ticked topic stays", checkBox(news, "Top Stories").isEnabled());
        tick(news, "Politics");
        assertTrue(checkBox(news, "Politics").isChecked());
        assertTrue(checkBox(news, "Top Stories").isEnabled());
        // With two topics ticked, every unticked topic is disabled.
        assertFalse("no more than the most", checkBox(news, "Science").isEnabled());
        // Unticking Top Stories leaves only Politics ticked, which enables the others again.
        tick(news, "Top Stories");
        assertFalse(checkBox(news, "Top Stories").isChecked());
        assertTrue(checkBox(news, "Science").isEnabled());
        news.findViewById(R.id.on_boarding_next_Button).performClick();

        RecyclerView football = pageShowing(onBoarding, "City");
        assertEquals("Your teams", title(football));
        tick(football, "City");
        football.findViewById(R.id.on_boarding_next_Button).performClick();

        intent = nextStarted(onBoarding);
        assertStarts(LocationPermissionActivity.class, intent);
        // The onboarding flag is already cleared when the location screen is started.
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isOnBoardingNeeded());
        // The topics chosen become the push tags.
        SharedPreferences push = AppRun.pushSettings();
        AppRun.runUntil(() -> push.contains("tags"), 5000);
        // Compared as a set, so the order in which tags are stored does not matter.
        assertEquals(Set.of("politics", "football", "city"), push.getStringSet("tags", null));
        LocationPermissionActivity location = Robolectric.buildActivity(LocationPermissionActivity.class, intent)
                .setup().get();
        location.findViewById(R.id.next_button).performClick();
        // The next button asks for the permission through a started activity, whose result is
        // delivered back below.
        Intent request = nextStarted(location);
        // The permission dialog dismissed: no answer, which counts as refused.
        shadowOf(location).receiveResult(request, Activity.RESULT_CANCELED, null);

        intent = nextStarted(location);
        assertStarts(MainMirrorActivity.class, intent);
        // A refused location permission still leaves notifications on.
        assertTrue(new AppPreferences(RuntimeEnvironment.getApplication()).isNotificationsOn());
        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_main_mirror_ViewPager);
        AppRun.runUntil(() -> pager.getAdapter().getCount() > 1, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // The pages follow the ticked topics, with an add page last; Top Stories is gone because
        // it was unticked.
        assertEquals(List.of("Politics", "Football", "City", "+ Add Topics"), titles);
    }

    /** A launch asked for while the splash logo is fading in goes ahead once the fade ends. */
    @Test
    public void aLaunchAskedForDuringTheLogoFadeGoesAhead() {
        // Only created, not yet visible, so the logo fade has not begun.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // The presenter moves on 0.3 s into the logo's one-second fade-in, which starts as the screen shows.
        new Handler(Looper.getMainLooper()).postDelayed(() -> splash.proceedTo(new Intent(splash, IntroActivity.class)), 300);
        // Making the screen visible starts the fade; the posted launch then fires 300 ms into it.
        controller.visible();
        // nextStarted idles the looper until the deferred launch happens after the fade.
        assertStarts(IntroActivity.class, nextStarted(splash));
    }

    /** A topic's tick that reaches a page still loading its topics leaves that page to load. */
    @Test
    public void aTickWhileAPageLoadsItsTopicsLeavesThePageToLoad() {
        Intent intent = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected in held instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        // The pages load; the first page's topics load is held.
        new ArrayList<>(held).forEach(Runnable::run);
        held.clear();
        shadowOf(Looper.getMainLooper()).idle();

        // The tick arrives while the first page's topic load is still held.
        MirrorBus.INSTANCE.getBus().post(new TacoSelectionUpdateEvent("Politics", true));
        // The normal executor is restored before the held tasks are released, so any work they
        // start runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        pageShowing(onBoarding, "Politics");
    }

    /** A page with its header but the next button hidden: no row beyond the header and the topics. */
    @Test
    public void aHiddenNextButtonTakesNoRowUnderAHeader() {
        OnBoardingAdapter adapter = new OnBoardingAdapter("Your news", "Pick", "EMPTY", "news", "teams");
        adapter.setItems(new ArrayList<>(List.of(new ArticleListItem("Politics", null, "politics", null))));
        // One header row plus one topic row gives two; the hidden next button adds none.
        assertEquals(2, adapter.getItemCount());
    }

    /** The first run ends on the main screen without the first-opening extra, so the intro comes now. */
    @Test
    public void secondStartGoesStraightToTheMainScreenWhichShowsTheIntroOnce() {
        // Marks the first run done, so the splash skips onboarding.
        AppRun.firstRunDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = nextStarted(splash);
        assertStarts(MainMirrorActivity.class, intent);
        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class, intent).setup().get();
        // The main screen starts the intro itself and then finishes.
        intent = shadowOf(main).getNextStartedActivity();
        assertStarts(IntroActivity.class, intent);
        assertTrue(main.isFinishing());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        View ok = intro.findViewById(R.id.next_button);
        assertTrue(ok.isShown());
        ok.performClick();
        // Lets the click listener take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(intro).getNextStartedActivity();
        assertStarts(MainMirrorActivity.class, intent);
        // The main screen started from the intro carries first_opening set to true.
        assertTrue(intent.getBooleanExtra("first_opening", false));
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isIntroNeeded());
    }

    @Test
    public void aLocationPermissionAlreadyGrantedGoesOnAndKeepsTheNotificationsChoice() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setNotificationsOn(false);
        // Granted before the activity is built, so it sees the permission as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationPermissionActivity location = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        // The location screen goes on to the main screen with no click.
        assertStarts(MainMirrorActivity.class, shadowOf(location).getNextStartedActivity());
        assertFalse(preferences.isNotificationsOn());
        // The location step is marked as no longer needed, while the notifications choice made
        // earlier stays off.
        assertFalse(preferences.isLocationPermissionNeeded());
    }
}
