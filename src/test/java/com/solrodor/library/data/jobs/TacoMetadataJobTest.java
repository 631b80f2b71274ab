/*
 * Feeds article batches for taco top-stories to TacoMetadataJob and checks what the article and
 * content tables hold afterwards. receive wraps article JSON in a batch that has a timestamp and
 * an included array, then runs the job. storedArticles and the fixture's helpers read back the
 * result. One test covers order, lead media and author formatting. The other shows how a second
 * batch replaces the first: the missing article is removed, the changed one is saved again and the
 * unchanged one keeps its row.
 */
package com.solrodor.library.data.jobs;

import static com.solrodor.library.data.DatabaseFixture.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrodor.library.data.DatabaseFixture;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.LeadMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TacoMetadataJobTest {

    private static final String TACO = "top-stories";
    /**
     * An image lead with separate url and thumbnailUrl links; they come back as the article's
     * large and small image URLs.
     */
    private static final String IMAGE = "{'data':{'type':'image','attributes':{'caption':'Bridge','width':640,"
            + "'height':480},'links':{'url':'http://img/large.jpg','thumbnailUrl':'http://img/small.jpg'}}}";
    /**
     * A video lead whose videoType sets the video subtype of the stored lead content row.
     */
    private static final String VIDEO = "{'data':{'type':'video','attributes':{'title':'Goal','videoId':'v1',"
            + "'videoType':'youtube'},'links':{'url':'http://img/still.jpg','thumbnailUrl':'http://img/thumb.jpg'}}}";

    private DatabaseFixture fixture;

    @Before
    public void setUp() {
        fixture = new DatabaseFixture();
    }

    /**
     * Builds a liveEvent article. The id is also used in the title, and the hash fills
     * contentHash, which tells an unchanged article from a changed one across batches. leadMedia
     * is inserted as raw JSON, so callers can pass the string null.
     */
    private static String article(String id, String hash, String leadMedia) {
        return "{'data':{'type':'liveEvent','id':'" + id + "','attributes':{'title':'Title " + id + "',"
                + "'authors':[{'name':'Ann'},{'name':'Bob'}],'lastModifiedDate':'2017-07-14T10:00:00.000Z',"
                + "'publishedDate':'2017-07-14T09:00:00.000Z','createdDate':'2017-07-14T08:00:00.000Z',"
                + "'contentHash':'" + hash + "','leadMedia':" + leadMedia + "}}}";
    }

    private void receive(String... articles) {
        // The batch timestamp sits under data.attributes, and the articles are joined with commas
        // into included.
        JsonObject batch = new JsonParser().parse(json("{'data':{'attributes':{'timestamp':1500000000000}},"
                + "'included':[" + String.join(",", articles) + "]}")).getAsJsonObject();
        // The tests read the tables right after this call, so they rely on the job's work being
        // done when it returns.
        TacoMetadataJob.runTacoMetadataJob(TACO, batch, false);
    }

    private List<ArticleUi> storedArticles() throws Exception {
        TacoArticlesDataStore store = new TacoArticlesDataStore();
        return store.getObject(TACO);
    }

    private static List<String> ids(List<ArticleUi> articles) {
        List<String> ids = new ArrayList<>();
        for (ArticleUi article : articles) {
            ids.add(article.getArticleId());
        }
        return ids;
    }

    @Test
    public void batchIsStoredInOrderWithLeadMedia() throws Exception {
        // Four items go in, but the podcast item comes back nowhere, so only a1 to a3 are stored,
        // in the order of the batch.
        receive(article("a1", "h1", json(IMAGE)), article("a2", "h2", "null"), article("a3", "h3", json(VIDEO)),
                "{'data':{'type':'podcast','id':'a4'}}");

        List<ArticleUi> articles = storedArticles();
        assertEquals(List.of("a1", "a2", "a3"), ids(articles));
        ArticleUi first = articles.get(0);
        assertEquals(LeadMedia.LeadMediaType.IMAGE, first.getLeadMediaType());
        assertEquals("http://img/small.jpg", first.getSmallImageUrl());
        assertEquals("http://img/large.jpg", first.getLargeImageUrl());
        // Author names are joined with a comma and a space, and the liveEvent type sets the live
        // flag.
        assertEquals("Ann, Bob", first.getFormattedAuthorNames());
        assertTrue(first.isLiveFlagArticle());
        // A null leadMedia is stored as type NONE, and isLeadMediaType then reports false.
        assertEquals(LeadMedia.LeadMediaType.NONE, articles.get(1).getLeadMediaType());
        assertFalse(articles.get(1).isLeadMediaType());
        assertEquals(LeadMedia.LeadMediaType.VIDEO, articles.get(2).getLeadMediaType());

        // The lead media is stored as the article's content row at order -1.
        ContentTypeHelper contentHelper = fixture.graph.get(ContentTypeHelper.class);
        // Index 0 of the article's contents is the lead row.
        Content lead = contentHelper.getContents("a3", TACO).get(0);
        assertEquals(-1, lead.getOrderInParent());
        assertTrue(ContentType.VIDEO.isContentType(lead.getContentType()));
        assertEquals("v1", lead.getVideoId());
        assertTrue(ContentType.YOUTUBE_VIDEO.isContentType(lead.getVideoSubType()));
        // The image lead keeps the width sent in IMAGE, 640.
        assertEquals(640, contentHelper.getContents("a1", TACO).get(0).getImageWidth());
    }

    @Test
    public void articlesNoLongerListedAreRemovedAndResavedOnesKeepTheirFlags() throws Exception {
        receive(article("a1", "h1", "null"), article("a2", "h2", "null"), article("a3", "h3", "null"));
        // Marks a2 as read and not new before the second batch, to see whether the read flag
        // survives a resave.
        fixture.articleTypeHelper.updateArticleIsReadAndIsNew("a2", true, false);
        // Index 2 is a3. Its table id is kept so the test can check that an unchanged article
        // keeps its row.
        String unchangedRow = storedArticles().get(2).getTableId();

        // a3 unchanged (same hash) moves up, a2 changed is saved again, a1 is gone.
        receive(article("a3", "h3", "null"), article("a2", "h2-new", "null"));

        // The order now follows the second batch, a3 then a2, even though a2 was ahead of a3
        // before.
        List<ArticleUi> articles = fixture.articleTypeHelper.getArticles(TACO);
        assertEquals(List.of("a3", "a2"), ids(articles));
        assertEquals(unchangedRow, articles.get(0).getTableId());
        assertTrue(articles.get(1).isAlreadyRead());
        assertNull(fixture.articleTypeHelper.getArticleUiByIdOrUrl(null, "a1"));
    }
}
