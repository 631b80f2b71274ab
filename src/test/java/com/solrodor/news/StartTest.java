/*
 * Starts the app from its launcher as a user would and follows each activity it starts, saving
 * every screen reached as a 1080×1920 PNG under target/screens. The tests check the main screen's
 * topic tabs and drawer icons, a first run with the server down recovering through the error
 * view's retry, and how drawer sections skip pages without topics. onboardingDone,
 * startFromLauncher and saveScreen are package-visible and are reused by TopicsTest. After each
 * test, content jobs end before any started server stops.
 */
package com.solrodor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.newcastle.chronicle.R;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.TypefaceCache;
import com.solrodor.news.model.DrawerDataObject;
import com.solrodor.news.model.DrawerItem;
import com.solrodor.news.ui.activity.IntroActivity;
import com.solrodor.news.ui.activity.splash.SplashActivity;
import com.solrodor.news.ui.view.GeneralErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import contentserver.ContentServer;

/**
 * The start: the app started from its launcher as a user would, each screen reached saved
 * as a PNG under target/screens/. Run it alone with: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Stays null in the drawer-section test, which starts no server; hence the check in
     * stopContent.
     */
    private ContentServer server;

    @After
    public void stopContent() throws InterruptedException {
        AppRun.endJobs();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startReachesTheMainScreenWithATabPerSelectedTopicAndTheDrawer() throws IOException {
        server = AppRun.startContent(0);
        // With onboarding done and the topic list stored, the launch goes on to the main screen.
        onboardingDone();

        // Stops following activities once the tab layout exists with more than one tab.
        Activity main = startFromLauncher("start", activity -> tabs(activity) != null && tabs(activity).getTabCount() > 1);

        TabLayout tabs = tabs(main);
        // Tabs follow the selected topics in the topic list's order, which comes from the served
        // files.
        assertEquals("Top Stories", tabs.getTabAt(0).getText().toString());
        assertEquals("Football", tabs.getTabAt(1).getText().toString());
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.activity_main_mirror_drawer_RecyclerView);
        // The drawer holds sections and topic items, so at least five entries are expected.
        assertTrue(drawer.getAdapter().getItemCount() >= 5);

        // A topic's icon draws its glyph in the icon font the topic list's download stored.
        ((DrawerLayout) main.findViewById(R.id.activity_main_mirror_DrawerLayout)).openDrawer(GravityCompat.START, false);
        // Besides the picture, this pass measures and lays out the window, which gives the
        // drawer's item at position 2 a view holder.
        saveScreen(main, "start-drawer");
        TextView icon = (TextView) drawer.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_icon);
        // assertSame requires the very Typeface instance the cache holds for the downloaded icon
        // font.
        assertSame(TypefaceCache.getTypeface(main, "icons_dynamic.ttf"), icon.getTypeface());
        // hasGlyph proves the font actually draws the icon's character, not just that it is set.
        assertTrue(icon.getPaint().hasGlyph(icon.getText().toString()));
    }

    @Test
    public void firstRunWithTheServerStoppedShowsTheErrorViewAndItsRetryGoesOn() throws IOException {
        server = AppRun.startContent(0);
        // The port is kept so a new server can come back at the base URL the app's settings still
        // name.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        // Stopped before the launch, so the first run's requests fail.
        server.stop();

        // Onboarding is not marked done here, so a successful retry leads to onboarding.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        GeneralErrorView errorView = (GeneralErrorView) splash.findViewById(R.id.general_error_view);
        AppRun.runUntil(errorView::isErrorDisplayed, 20000);
        saveScreen(splash, "first-run-offline");

        // The new server binds to the same port, so the app needs no new settings.
        server = ContentServer.withDefaultFiles();
        server.start(port);
        errorView.findViewById(R.id.button_refresh).performClick();
        AppRun.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        // The short class name may carry a package prefix, as in ".ui.OnBoardingActivity". The
        // regex strips everything up to the last dot, leaving "OnBoardingActivity".
        assertEquals("OnBoardingActivity", shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }

    /** A page with no topics adds no drawer section, and the sections after it keep their own pages' titles. */
    @Test
    public void drawerSectionsSkipPagesWithoutTopics() {
        Gson gson = new Gson();
        // Gson parses leniently, so unquoted names and single quotes are accepted. Only each
        // page's settings title is set.
        OnBoarding onBoarding = new OnBoarding(Arrays.asList(gson.fromJson("{settingsTitle: 'News'}", OnBoardingPage.class),
                gson.fromJson("{settingsTitle: 'Teams'}", OnBoardingPage.class),
                gson.fromJson("{settingsTitle: 'Sport'}", OnBoardingPage.class)));
        List<Taco> topics = Collections.singletonList(Taco.createEmptyTacoWithKey("politics"));
        Resources res = RuntimeEnvironment.getApplication().getResources();

        // The topic lists pair with pages by index: News has a topic, Teams has none, and Sport
        // has one. So two sections are expected, and the second takes Sport's title rather than
        // Teams'.
        List<DrawerItem> sections = DrawerDataObject.createSectionItems(res, onBoarding,
                Arrays.asList(topics, Collections.<Taco>emptyList(), topics));
        assertEquals("News", sections.get(0).getTitle());
        assertEquals("Sport", sections.get(1).getTitle());
        // With no topics on any page, no section is made.
        assertTrue(DrawerDataObject.createSectionItems(res, onBoarding,
                Collections.nCopies(3, Collections.<Taco>emptyList())).isEmpty());
    }

    /** Onboarding and the location prompt done, and the topic list stored as onboarding leaves it. */
    static void onboardingDone() {
        AppRun.firstRunDone();
        // The fetch result is not asserted; only completion within 30 s is required.
        Future<Boolean> topicList = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        AppRun.runUntil(topicList::isDone, 30000);
    }

    /**
     * Starts the launcher activity and follows each activity it starts, running the main looper
     * until the last one reached satisfies the condition; saves each screen reached as a PNG.
     */
    static Activity startFromLauncher(String run, Predicate<Activity> reached) throws IOException {
        Intent intent = launcherIntent();
        Activity activity = null;
        // Ends when an activity starts nothing further; the counter numbers the saved screens from
        // 1.
        for (int screen = 1; intent != null; screen++) {
            // Only created at first, so a screen that finishes in onCreate can be told apart.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    activityClass(intent), intent).create();
            activity = controller.get();
            // An effectively final copy for the lambda below.
            Activity current = activity;
            // A screen that hands on as it is created is never shown (nor started), as on a device.
            boolean shown = !activity.isFinishing();
            if (shown) {
                // Only shown screens run the rest of the lifecycle to visible.
                controller.start().postCreate(null).resume().visible();
            }
            // Non-null only for the intro screen; its presence ends the wait at once.
            View ok = activity instanceof IntroActivity ? activity.findViewById(R.id.next_button) : null;
            // Waits until the screen starts another activity, finishes, is the intro awaiting its
            // tap, or meets the caller's condition. Up to 30 s.
            AppRun.runUntil(() -> shadowOf(current).peekNextStartedActivity() != null
                    || current.isFinishing() || ok != null || reached.test(current), 30000);
            String name = activity.getClass().getSimpleName();
            if (shown) {
                // For example, "start-1-SplashActivity".
                saveScreen(activity, run + "-" + screen + "-" + name);
                System.out.println("Screen " + screen + ": " + name);
            }
            if (ok != null) {
                // The intro of a first opening waits for its OK, which a user taps.
                ok.performClick();
            }
            // Takes the next intent off the queue; null ends the loop, leaving the last activity
            // reached.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static Intent launcherIntent() {
        // The same main/launcher intent the system launcher sends, aimed at the splash screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // An unknown class fails the test as an AssertionError rather than a checked
            // exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static TabLayout tabs(Activity activity) {
        // Null while the main screen's layout lacks the tab layout, which the start condition
        // relies on.
        return (TabLayout) activity.findViewById(R.id.activity_main_mirror_TabLayout);
    }

    /** Draws the activity's window as a user would see it into target/screens/NAME.png. */
    static void saveScreen(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The size is fixed whatever the configured display is; measuring and laying out first
        // lets views not yet laid out draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which for a Maven run is the module
        // folder.
        File file = new File("target/screens", name + ".png");
        // Creates target/screens when missing; its result is not checked.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
