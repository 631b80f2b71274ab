/*
 * Tests topic pages on the main screen against a copy of the content server's files in a temporary
 * folder, so a test can edit what the server sends. The copy is made by walking the source tree
 * and is selected through the contentserver.files system property, which stopContent restores.
 * Each test stores the topic list as onboarding would, builds the main activity directly, and
 * finds the top-stories page fragment. It reads the teaser titles by laying the list out tall
 * enough for every item. One test edits a served file and refreshes; the other goes offline with
 * nothing stored and retries once the server and network are back.
 */
package com.solrodor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.adapter.holder.teaser.LargeTeaserViewHolder;
import com.solrodor.news.ui.fragment.TacoFragment;
import com.solrodor.news.ui.view.GeneralErrorView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import contentserver.ContentServer;

/**
 * Topic pages: the teasers of the first topic on the main screen, refresh and the
 * offline state, against a copy of the content stand-in's files that a test can change.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /**
     * The top-stories teaser titles in the order the served files list them.
     */
    private static final List<String> TOP_STORIES = Arrays.asList("Old bridge reopens after two years",
            "Late goal settles the derby", "Why the market matters", "Council budget: the full report");

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;
    /**
     * Root of the editable copy, set by startContent.
     */
    private Path files;
    /**
     * Read once per test instance; when the property is unset, the default path is used.
     */
    private final String sourceFiles = System.getProperty("contentserver.files", "stubs/contentserver/files");

    @After
    public void stopContent() throws InterruptedException {
        AppRun.endJobs();
        if (server != null) {
            server.stop();
        }
        // Restores the original file location, so later tests do not serve a deleted temporary
        // folder.
        System.setProperty("contentserver.files", sourceFiles);
    }

    @Test
    public void topicPageShowsTheServersTeasersInOrderTheFirstLargeAndPullToRefreshUpdatesThem() throws Exception {
        startContent();
        StartTest.onboardingDone();
        // Built directly rather than through the launcher, because the topic list is already
        // stored.
        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class).setup().get();

        RecyclerView list = teasers(main);
        AppRun.runUntil(() -> titles(list).size() == TOP_STORIES.size(), 30000);
        assertEquals(TOP_STORIES, titles(list));
        // The first teaser uses the large holder.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof LargeTeaserViewHolder);

        // The server drops its last article; pull to refresh fetches the topic again.
        Path topStories = files.resolve("articles/top-stories.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(topStories), StandardCharsets.UTF_8));
        // Index 3 is the fourth and last included item, so three teasers should remain.
        json.getJSONArray("included").remove(3);
        Files.write(topStories, json.toString().getBytes(StandardCharsets.UTF_8));
        // Triggers the same refetch a pull-to-refresh gesture does.
        main.onRefresh();
        // subList(0, 3) gives the first three titles, in their original order.
        AppRun.runUntil(() -> titles(list).equals(TOP_STORIES.subList(0, 3)), 30000);
    }

    @Test
    public void offlineWithNothingStoredShowsTheOfflineStateAndRetryLoadsOnceTheServerIsBack() throws Exception {
        int port = startContent();
        // The topic list is stored, as after onboarding; the topics' articles are not.
        StartTest.onboardingDone();
        // Stopped after the topic list is stored, so only the topic's articles are missing.
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class).setup().get();
        RecyclerView list = teasers(main);
        // The error view belongs to the top-stories page, not to the activity.
        GeneralErrorView errorView = (GeneralErrorView) pageOf(main).getView().findViewById(R.id.general_error_view);
        AppRun.runUntil(errorView::isErrorDisplayed, 30000);

        // Restarted on the same port, since the app's settings still name that base URL.
        server = ContentServer.withDefaultFiles();
        server.start(port);
        // Restoring the network first lets the retry go out.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        errorView.findViewById(R.id.button_refresh).performClick();
        AppRun.runUntil(() -> titles(list).size() == TOP_STORIES.size(), 30000);
        assertEquals(TOP_STORIES, titles(list));
    }

    /** Serves a copy of the stand-in's files, which a test may change. */
    private int startContent() throws IOException {
        Path source = Paths.get(sourceFiles);
        files = folder.newFolder("files").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            // A cast to Iterable allows a for-each over the stream. Files.walk lists a folder
            // before its contents, so directories exist before files are copied into them.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The relative path is converted to a string so it resolves against the copy, even
                // if the two paths come from different file systems.
                Path target = files.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        // Set before AppRun.startContent, so the server started there serves the copy.
        System.setProperty("contentserver.files", files.toString());
        server = AppRun.startContent(0);
        // The port is returned so a test can restart a server at the same address.
        return URI.create(server.baseUrl()).getPort();
    }

    private static TacoFragment pageOf(MainMirrorActivity main) {
        // Waits up to 30 s for the page fragment to exist with its view created.
        AppRun.runUntil(() -> firstPage(main) != null && firstPage(main).getView() != null, 30000);
        return firstPage(main);
    }

    private static TacoFragment firstPage(MainMirrorActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty.
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (fragment instanceof TacoFragment && "top-stories".equals(((TacoFragment) fragment).getTacoKey())) {
                return (TacoFragment) fragment;
            }
        }
        return null;
    }

    private static RecyclerView teasers(MainMirrorActivity main) {
        return (RecyclerView) pageOf(main).getView().findViewById(R.id.open_taco_card_content_RecyclerView);
    }

    /** The titles of the teasers, in order, laid out on a list tall enough for all. */
    private static List<String> titles(RecyclerView list) {
        // A 20000-pixel-tall list lays out every teaser, and findViewHolderForAdapterPosition
        // returns only laid-out holders. Positions without a holder are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                titles.add(((TextView) holder.itemView.findViewById(R.id.teaser_title_text)).getText().toString());
            }
        }
        return titles;
    }
}
