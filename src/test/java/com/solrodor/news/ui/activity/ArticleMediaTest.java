/*
 * Checks that an article's rows lead to the right screen or page: a paragraph link, a gallery
 * cover, two kinds of video cover, a lead video and an embedded post. setUp starts a local content
 * server, marks the first run done, waits for the library to initialize, sets the articles path
 * and requests two topic lists. openArticle waits until the article is stored, starts the article
 * activity, and waits until its content list holds more than two rows. holder lays the window out
 * at a fixed size and returns the first bound row of a given type. A tap on that row records a
 * started intent, which the test checks and often builds into the next activity.
 */
package com.solrodor.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.newcastle.chronicle.R;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.news.AppRun;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.activity.brightcove.BrightcoveFullScreenVideoActivity;
import com.solrodor.news.ui.activity.gallery.PhotoDetailActivity;
import com.solrodor.news.ui.activity.gallery.PhotoGalleryActivity;
import com.solrodor.news.ui.activity.youtube.YoutubeActivity;
import com.solrodor.news.ui.adapter.ArticleContentAdapter;
import com.solrodor.news.ui.adapter.holder.article.ArticleBrightcoveHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleCoverHolder;
import com.solrodor.news.ui.adapter.holder.article.ArticleDetailHolder;
import com.solrodor.news.ui.adapter.holder.article.ContentHolder;
import com.solrodor.news.ui.adapter.holder.article.ParagraphHolder;
import com.solrodor.news.ui.adapter.holder.article.YouTubeHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import contentserver.ContentServer;

/**
 * Links and media of an article fetched from the content stand-in, followed from the article's own rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleMediaTest {

    /**
     * Gives the tests the configuration manager, the topic request manager and the database
     * helpers they read and drive.
     */
    private final ObjectGraph objectGraph = new ObjectGraph();
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so tearDown can stop it.
        server = AppRun.startContent(0);
        AppRun.firstRunDone();
        // The configuration and topic requests below run only once initialization reports done, or
        // when the limit passes.
        AppRun.runUntil(MirrorInitializer::isInitialized, 10000);
        // Set before the topic requests, so article fetches use this path.
        objectGraph.get(ConfigurationManager.class).saveArticlesUrl("articles/");
        // videoBlock pairs article 1002 with this topic and article 2003 with science, so both
        // topic lists must be requested for those articles to be stored.
        objectGraph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey("top-stories"));
        objectGraph.get(TacoDataRequestManager.class).requestTaco(Taco.createEmptyTacoWithKey("science"));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Jobs are ended first, then the server is stopped.
        AppRun.endJobs();
        server.stop();
    }

    @Test
    public void externalLinkOpensTheWebPageWithoutACustomTabsBrowser() {
        // Article 2003 holds the linked paragraph, the lead video and a video cover, which the
        // tests below use.
        Activity article = openArticle("2003");
        String url = "https://space-agency.example/satellite";
        // tapLink sends real touch events, so the text view's own link handling decides what
        // starts.
        tapLink(holder(article, ParagraphHolder.class).itemView, url);

        // Holds the intent the tap started; if nothing started it is null and getComponent throws.
        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(ExternalLinkActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built only from the intent, so the URL has to travel in it for the WebView
        // to load it.
        Activity page = Robolectric.buildActivity(ExternalLinkActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.fragment_article_detail_external_WebView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void galleryCoverListsItsPhotosAndOpensTheTappedOne() {
        // Article 1003 shows a gallery cover.
        Activity article = openArticle("1003");
        holder(article, ArticleCoverHolder.class).itemView.performClick();

        Intent galleryIntent = shadowOf(article).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, galleryIntent).setup().get();
        RecyclerView photos = gallery.findViewById(R.id.photo_gallery_list);
        // The photos arrive asynchronously; waiting for all three means row 1 exists once the list
        // is laid out.
        AppRun.runUntil(() -> photos.getAdapter().getItemCount() == 3, 5000);
        // Without this layout pass, findViewHolderForAdapterPosition returns null for rows not yet
        // laid out.
        layOut(gallery);
        View photo = photos.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stage", ((TextView) photo.findViewById(R.id.image_description_TextView)).getText().toString());
        photo.findViewById(R.id.image_GalleryImageView).performClick();

        Intent detailIntent = shadowOf(gallery).getNextStartedActivity();
        // The position extra counts from zero, so the second row gives 1.
        assertEquals(1, detailIntent.getIntExtra("position", -1));
        Activity detail = Robolectric.buildActivity(PhotoDetailActivity.class, detailIntent).setup().get();
        TextView counter = detail.findViewById(R.id.activity_gallery_photo_counter);
        // The counter shows position plus one, out of the photo count: position 1 of 3 photos
        // reads "Photo 2 of 3".
        assertEquals("Photo 2 of 3", counter.getText().toString());
        ((ViewPager) detail.findViewById(R.id.activity_gallery_photo_detail_PhotosViewPager)).setCurrentItem(2, true);
        // Paging to item 2 updates the same counter: 2 + 1 gives "Photo 3 of 3".
        assertEquals("Photo 3 of 3", counter.getText().toString());

        // The bars hide after a pause, and again after the user brings them back.
        View decor = detail.getWindow().getDecorView();
        // Idling three seconds runs the delayed hide; masking keeps only the hide-navigation bit,
        // so other flags do not affect the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ((PhotoDetailActivity) detail).showSystemUi();
        // Dispatching the new flags makes the decor's listeners see the bars shown again, as after
        // a user gesture, so a second delayed hide is expected.
        decor.dispatchSystemUiVisibilityChanged(decor.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void youtubeCoverOpensThePlayerWithItsVideo() {
        // Article 1002 holds the video cover and the embedded post.
        Activity article = openArticle("1002");
        holder(article, YouTubeHolder.class).itemView.performClick();

        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("xyzXYZ67890", intent.getStringExtra("youtube_video_id"));
        // Succeeds as long as the player sets up from this intent without throwing.
        Robolectric.buildActivity(YoutubeActivity.class, intent).setup();
    }

    @Test
    public void brightcoveLeadVideoOpensTheFullScreenPlayerWithItsId() {
        Activity article = openArticle("2003");
        // The click goes to the media container inside the detail row rather than the whole row.
        holder(article, ArticleDetailHolder.class).itemView.findViewById(R.id.article_lead_media_container).performClick();

        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(BrightcoveFullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The lead video's id, 5550001, differs from the cover's id in the same article, 5550002.
        assertEquals("5550001", intent.getStringExtra("brightcove_video_id"));
        assertPlaysWithoutError(intent);
    }

    @Test
    public void brightcoveCoverOpensTheFullScreenPlayerWithItsVideo() {
        Activity article = openArticle("2003");
        View cover = holder(article, ArticleBrightcoveHolder.class).itemView;
        // Idling lets the cover's video look-up answer, so the hidden not-available message
        // reflects a found video.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cover.findViewById(R.id.content_not_available_message).getVisibility());
        cover.performClick();

        Intent intent = shadowOf(article).getNextStartedActivity();
        assertEquals(BrightcoveFullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550002", intent.getStringExtra("brightcove_video_id"));
        assertPlaysWithoutError(intent);
    }

    /** The post's markup, with its '#' and '%', reaches the page whole. */
    @Test
    public void instagramPostShowsItsWholeMarkup() {
        Activity article = openArticle("1002");
        // Layout binds the rows, so the post's WebView can be found.
        layOut(article);
        WebView post = article.findViewById(R.id.instagram_webview);
        // Waits on the decoded page rather than the raw data, because the data may be base64 or
        // percent-encoded.
        AppRun.runUntil(() -> page(post).contains("Match day at the ground."), 10000);
    }

    /** The page as a WebView reads the data given: base64, or a data URL whose '#' starts the fragment. */
    private static String page(WebView view) {
        ShadowWebView.LoadData loaded = shadowOf(view).getLastLoadData();
        // Non-base64 data is cut at the first '#' and then percent-decoded, so a '#' or '%' in the
        // markup arrives as "%23" or "%25" and comes back whole. For example, "a%23b#x" gives
        // "a#b".
        return "base64".equals(loaded.encoding) ? new String(Base64.decode(loaded.data, Base64.DEFAULT))
                : Uri.decode(loaded.data.split("#")[0]);
    }

    /** Covers bound to another video and back before that video's answer arrives keep their own video. */
    @Test
    public void reboundVideoCoversKeepTheirOwnVideo() {
        Activity derby = openArticle("1002");
        // Another article's block with a video id, used as the foreign video.
        Content countdown = videoBlock("2003", "science");
        YouTubeHolder youtube = reboundToOtherVideoAndBack(derby, YouTubeHolder.class, countdown);
        // The holder tags a view with its video id, so its own id must be present and the foreign
        // id absent.
        assertNotNull(youtube.itemView.findViewWithTag("xyzXYZ67890"));
        assertNull(youtube.itemView.findViewWithTag(countdown.getVideoId()));

        Activity launch = openArticle("2003");
        // The same check with the articles swapped: 2003's cover is briefly bound to 1002's block.
        ArticleBrightcoveHolder brightcove = reboundToOtherVideoAndBack(launch, ArticleBrightcoveHolder.class,
                videoBlock("1002", "top-stories"));
        brightcove.itemView.performClick();
        // The click still starts the player with the cover's own id, not the foreign block's.
        assertEquals("5550002", shadowOf(launch).getNextStartedActivity().getStringExtra("brightcove_video_id"));
    }

    /** The holder once its own video has answered, bound to the other block and back before that one answers. */
    private static <T extends ContentHolder> T reboundToOtherVideoAndBack(Activity article, Class<T> type, Content other) {
        // This first call lays the list out, so the idle that follows lets the holder's own
        // look-up answer.
        holder(article, type);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the idle, so the test uses the holder now at that position.
        T holder = holder(article, type);
        int position = holder.getAdapterPosition();
        // Binding to the other block starts its look-up. The adapter then binds the holder back
        // with no idle in between, so that answer is still pending.
        holder.bind(null, other);
        ((ArticleContentAdapter) list(article).getAdapter()).bindContent(holder, position);
        // Now the pending answer for the other video arrives after the holder is already back on
        // its own block.
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    /** The article's stored block with a video id, read afresh. */
    private Content videoBlock(String articleId, String topic) {
        // A one-element array, because the lambda may only capture effectively final locals.
        Content[] found = new Content[1];
        AppRun.runUntil(() -> {
            // Queried afresh on each poll, because the blocks are stored only once the topic's
            // fetch completes.
            for (Content content : objectGraph.get(ContentTypeHelper.class).getContents(articleId, topic)) {
                // The last block with a video id wins; an earlier match is replaced.
                found[0] = content.getVideoId() != null ? content : found[0];
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /** The player has its video once the look-up answers: the spinner gone and no error shown. */
    private static void assertPlaysWithoutError(Intent intent) {
        // setup takes the player through create, start and resume before the idle lets the look-up
        // answer.
        Activity player = Robolectric.buildActivity(BrightcoveFullScreenVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, player.findViewById(R.id.video_loading_progressbar_container).getVisibility());
        // A missing snackbar text view means no error snackbar was shown.
        assertNull(player.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text));
    }

    private Activity openArticle(String id) {
        ArticleUi[] found = new ArticleUi[1];
        // The assignment inside the condition keeps the article as soon as the look-up returns it.
        AppRun.runUntil(() -> (found[0] = objectGraph.get(ArticleTypeHelper.class).getArticleUiByIdOrUrl("", id)) != null, 15000);
        Activity activity = Robolectric.buildActivity(SingleArticleActivity.class,
                SingleArticleActivity.createIntent(RuntimeEnvironment.getApplication(), found[0])).setup().get();
        // The list may not exist at first, so it is null-checked before its row count.
        AppRun.runUntil(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 2, 15000);
        return activity;
    }

    private static <T> T holder(Activity activity, Class<T> type) {
        // Laid out on every call, so rows bound since the last call have holders.
        layOut(activity);
        RecyclerView list = list(activity);
        // Positions not laid out give null, which isInstance rejects, so the scan just moves on.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) {
                return type.cast(holder);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Presses and releases the middle of the link's first character, as a finger would. */
    private static void tapLink(View view, String url) {
        TextView text = (TextView) view;
        Spanned spanned = (Spanned) text.getText();
        int start = -1;
        for (URLSpan span : spanned.getSpans(0, spanned.length(), URLSpan.class)) {
            if (span.getURL().equals(url)) {
                // If several spans carry the URL, the last one's start is used.
                start = spanned.getSpanStart(span);
            }
        }
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(start);
        // Midway across the first character, plus the left padding, because layout offsets exclude
        // it. For example, a character from 40 to 60 px with 16 px padding gives x = 16 + 50 = 66.
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + 1)) / 2;
        // Vertical middle of the link's line, shifted by the top padding.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share the same point and times, so they read as one quick tap.
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // An exact 1080 by 6000 window is tall enough for the list to lay out many rows at once,
        // so later positions get holders.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.article_content_recycle_view);
    }
}
