package com.solrodor.news.ui.activity.article_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.manager.TacoRefreshManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.UrlParser;
import com.solrodor.news.AppRun;
import com.solrodor.news.ui.activity.ExternalLinkActivity;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.adapter.ArticleDetailPagerAdapter;
import com.solrodor.news.ui.adapter.holder.article.ArticleDetailHolder;
import com.solrodor.news.ui.fragment.TacoFragment;
import com.solrodor.news.ui.view.ParagraphContentTypeView;
import com.solrodor.news.utils.ArticleWebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import contentserver.ContentServer;

/**
 * Reading articles of the content stand-in: the topic's pager, share, links, the push link and a missing article.
 */
@RunWith(RobolectricTestRunner.class)
// The push test leaves a content job and retry of the run before going in this JVM; it comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArticleReadingTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // The app's services of this run replace those of the run before once its start-up is done.
        AppRun.runUntil(MirrorInitializer::isInitialized, 15000);
        // This starts only after MirrorInitializer reports initialized, so the services it sets up
        // are in place for the topic fetch.
        server = AppRun.startContent(0);
        AppRun.firstRunDone();
        Future<Boolean> topics = TacoRefreshManager.INSTANCE.fetchTacoListAsync();
        AppRun.runUntil(topics::isDone, 15000);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Jobs are ended first, then the server is stopped.
        AppRun.endJobs();
        server.stop();
    }

    @Test
    public void aTeaserOpensItsArticleAndASwipeTheNext() {
        // Set before the article opens, so the paragraph check below expects the base dimension
        // plus 2 * scaledDensity.
        new AppPreferences(RuntimeEnvironment.getApplication()).setTextExtraSize(2);
        // Position 0 is the first top-stories teaser. The pager then shows the article titled
        // "Open again".
        ArticleDetailActivity detail = openTopStories(0);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.activity_article_detail_ViewPager);
        RecyclerView page = showing(pager, "Open again");

        // The page's adapter positions are checked in order: 0 is the header holder, 1 the heading
        // and 2 the first body paragraph.
        assertTrue(page.findViewHolderForAdapterPosition(0) instanceof ArticleDetailHolder);
        // Two authors: the byline and date still get a width.
        TextView byline = (TextView) page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view_author);
        // The byline text is passed as the failure message, so a failed check shows what was
        // rendered.
        assertTrue(byline.getText().toString(), byline.getText().toString().contains("Bob Reporter") && byline.getWidth() > 0);
        TextView heading = (TextView) page.findViewHolderForAdapterPosition(1).itemView;
        TextView paragraph = (TextView) page.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Open again", heading.getText().toString().trim());
        assertTrue(paragraph.getText().toString().startsWith("The bridge opened at six."));
        // The heading must render larger than body text, even with the extra size applied to
        // paragraphs.
        assertTrue(heading.getTextSize() > paragraph.getTextSize());
        // The text size setting reaches body paragraphs too.
        assertEquals(detail.getResources().getDimension(R.dimen.paragraph_text_size) + 2 * detail.getResources().getDisplayMetrics().scaledDensity,
                paragraph.getTextSize(), 0.01f);
        String all = texts(page);
        // Collects every TextView text on the page so the checks can look for content further down
        // the article.
        assertTrue(all, all.contains("The new deck"));
        // The footer lists the articles after this one.
        assertTrue(all, all.contains("Late goal settles the derby") || all.contains("A late goal settles the derby"));

        // Moving the pager to item 1 stands for a swipe; showing then waits for the next article's
        // title on the new primary page.
        pager.setCurrentItem(1);
        showing(pager, "A late goal settles the derby");
    }

    @Test
    public void anH6SubheadingShowsItsTextWithoutTheTag() {
        ParagraphContentTypeView subheading = new ParagraphContentTypeView(RuntimeEnvironment.getApplication());
        // An h6 tag in the input must come out as its plain inner text.
        subheading.setText("<h6>Tickets</h6>");
        assertEquals("Tickets", subheading.getText().toString());
    }

    @Test
    public void shareSendsTheArticlesTextAndUrl() {
        // Position 1 opens the second teaser, article 1002, whose text the next line waits for.
        ArticleDetailActivity detail = openTopStories(1);
        showing((ViewPager) detail.findViewById(R.id.activity_article_detail_ViewPager), "The winner came in the last minute.");

        shadowOf(detail).clickMenuItem(R.id.share_article);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Expected share text: the title, a blank line, then the server's base URL followed by the
        // article path and a share fragment.
        assertEquals("A late goal settles the derby\n\n" + server.baseUrl() + "news/local/match-report-article-1002#share",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLinkToAnotherArticleOfTheSiteOpensIt() {
        ArticleDetailActivity detail = openTopStories(0);
        RecyclerView page = showing((ViewPager) detail.findViewById(R.id.activity_article_detail_ViewPager), "Read the match report");

        tapLink((TextView) page.findViewHolderForAdapterPosition(2).itemView);

        SingleArticleActivity single = follow(detail);
        showing(single.findViewById(R.id.internal_article_detail_fragment), "The winner came in the last minute.");
    }

    @Test
    public void aSiteLinkTheServerHasNoArticleForOpensOutsideTheApp() {
        ArticleDetailActivity detail = openTopStories(0);
        String url = "https://www.news.example/news/photos-gallery-5678";

        // Calls the link handler directly with an id the server has no article for. The activity
        // is expected to hand the URL to ExternalLinkActivity instead of opening an article.
        detail.onArticleLinkSelected(url, "5678");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        AppRun.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);

        Intent external = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExternalLinkActivity.class.getName(), external.getComponent().getClassName());
        assertEquals(url, external.getStringExtra("EXTERNAL_ARTICLE_URL"));
    }

    /** The article has no lead media: its one paragraph follows the header. */
    @Test
    public void thePushLinkOpensThatArticle() {
        // push builds the activity that takes the link. That activity then starts a
        // SingleArticleActivity, which follow builds.
        SingleArticleActivity single = follow(push("2001"));

        RecyclerView page = showing(single.findViewById(R.id.internal_article_detail_fragment), "Vote on the new library.");

        assertTrue(page.findViewHolderForAdapterPosition(0) instanceof ArticleDetailHolder);
        // With no lead media, position 1 is already the body paragraph.
        assertEquals("Vote on the new library.", ((TextView) page.findViewHolderForAdapterPosition(1).itemView).getText().toString().trim());
    }

    /** Left and returned to while the article it names is still loading, the screen shows that article. */
    @Test
    public void thePushLinkShowsItsArticleAfterALeaveAndReturn() {
        // The intent is taken without building it, so the test controls when the article's loads
        // run.
        Intent intent = shadowOf(push("2001")).getNextStartedActivity();
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask started from here on is collected in held instead of running. The load
        // the activity starts therefore stays pending through the pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<SingleArticleActivity> single = Robolectric.buildActivity(SingleArticleActivity.class, intent).setup();
        single.pause().resume();
        // The default executor is restored before the held tasks run inline on the test thread, in
        // the order they were started.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);

        showing(single.get().findViewById(R.id.internal_article_detail_fragment), "Vote on the new library.");
    }

    @Test
    public void anIdTheServerDoesNotHaveShowsTheErrorState() {
        // Id 9999 has no article on the server, so loading it should fail.
        SingleArticleActivity single = follow(push("9999"));

        String error = single.getString(R.string.article_loading_error);
        // The whole window's text is searched, because the error message may sit outside the
        // article list.
        AppRun.runUntil(() -> texts(single.getWindow().getDecorView()).contains(error), 10000);
        // Once the error shows, the loading progress bar must be gone.
        assertEquals(View.GONE, single.findViewById(R.id.article_detail_external_loading_ProgressBar).getVisibility());
    }

    private static Activity push(String shortId) {
        // An implicit ACTION_VIEW intent. The manifest's intent filters decide which activity
        // takes it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("news://article/" + shortId));
        view.setComponent(view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Fails the test if no activity takes the intent, before start would need a component.
        assertNotNull("no activity takes the push link", view.getComponent());
        return start(view);
    }

    /**
     * Requests the top-stories topic and waits until both articles have stored blocks. It then
     * opens the main screen, finds the top-stories TacoFragment's teaser list and clicks the
     * teaser at position. The method returns the detail activity that click starts.
     */
    private static ArticleDetailActivity openTopStories(int position) {
        ObjectGraph graph = new ObjectGraph();
        graph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey("top-stories"));
        // The content job stores the articles' blocks after the topic.
        AppRun.runUntil(() -> DatabaseUtils.longForQuery(graph.get(MirrorDatabaseHelper.class).getReadableDatabase(),
                "SELECT COUNT(DISTINCT " + ContentTypeHelper.COLUMN_ARTICLE_ID + ") FROM " + ContentTypeHelper.TABLE
                        + " WHERE " + ContentTypeHelper.COLUMN_ARTICLE_ID + " IN (?, ?)", new String[] { "1001", "1002" }) == 2, 20000);
        MainMirrorActivity main = Robolectric.buildActivity(MainMirrorActivity.class).setup().get();
        RecyclerView[] teasers = new RecyclerView[1];
        AppRun.runUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                // Each poll checks every fragment, because the top-stories page and its view may
                // appear only after several loop turns.
                if (page instanceof TacoFragment && "top-stories".equals(((TacoFragment) page).getTacoKey()) && page.getView() != null) {
                    teasers[0] = (RecyclerView) page.getView().findViewById(R.id.open_taco_card_content_RecyclerView);
                    // Laying out on each poll lets the teaser list create view holders for newly
                    // bound items.
                    layOut(teasers[0]);
                }
            }
            return teasers[0] != null && teasers[0].findViewHolderForAdapterPosition(position) != null;
        }, 30000);
        teasers[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the article list on screen in the container shows the text, and returns that list. */
    private static RecyclerView showing(View container, String text) {
        RecyclerView[] found = new RecyclerView[1];
        AppRun.runUntil(() -> {
            layOut(container);
            // For a ViewPager, the adapter's primary fragment is the page currently shown. Any
            // other container is searched as it is.
            View page = container instanceof ViewPager
                    ? ((ArticleDetailPagerAdapter) ((ViewPager) container).getAdapter()).getPrimaryFragment().getView() : container;
            // The primary fragment may have no view yet, so this yields null and the poll goes on.
            found[0] = page == null ? null : (RecyclerView) page.findViewById(R.id.article_content_recycle_view);
            return found[0] != null && texts(found[0]).contains(text);
        }, 15000);
        return found[0];
    }

    /**
     * Lays out the whole window at an exact 1080 x 6000. The tall height lets lists bind many rows
     * at once.
     */
    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /**
     * Gathers text depth-first: each TextView adds its text and a newline. Groups add their
     * children's text in child order, and other views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Hands the paragraph's link to its activity as LocalLinkMovementMethod does on a tap (the host lays out no
     * text to tap at).
     */
    private static void tapLink(TextView paragraph) {
        // Reads the first URLSpan in the paragraph's text; a paragraph without one fails here.
        Spannable text = (Spannable) paragraph.getText();
        String url = text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
        ((ArticleWebViewClient.UrlActionListener) paragraph.getContext()).onArticleLinkSelected(url, new UrlParser(url).getLastSegment());
        // Waits until the activity has started something, so follow finds an intent.
        AppRun.runUntil(() -> shadowOf((Activity) paragraph.getContext()).peekNextStartedActivity() != null, 10000);
    }
}
