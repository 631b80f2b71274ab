/*
 * Runs ArticleContentProcessorJob over raw content blocks stored for one saved article, then
 * checks what the job leaves in the database. setUp saves article a1 in taco news with no lead
 * media. process stores a JSON block array in ArticleContentCache under the article row's prefixed
 * id and runs the job through onRun. The results are read back through ArticleContentDataStore,
 * the gallery helper and the article helper, covering the mapped blocks, the cleared raw content
 * and the web-content flag.
 */
package com.solrodor.library.data.jobs;

import static com.solrodor.library.data.DatabaseFixture.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.solrodor.library.data.DatabaseFixture;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.data.ArticleSo;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.data.network.request.ArticleContentCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleContentProcessorJobTest {

    private static final String TACO = "news";

    private DatabaseFixture fixture;
    private SQLiteDatabase db;
    private CompositeId articleRow;

    @Before
    public void setUp() {
        fixture = new DatabaseFixture();
        db = fixture.database.getWritableDatabase();
        // The date attributes hold short strings because neither test reads a date back; only the
        // type and id a1 matter.
        ArticleSo article = new Gson().fromJson(json("{'data':{'type':'news','id':'a1','attributes':{"
                + "'lastModifiedDate':'d','publishedDate':'d','createdDate':'d'}}}"), ArticleSo.class);
        // An explicit NONE lead media still leaves a lead slot at the head of the stored content,
        // which storedContent drops.
        LeadMedia none = new LeadMedia();
        none.setLeadMediaType(LeadMedia.LeadMediaType.NONE);
        article.setLeadMedia(none);
        // The returned CompositeId identifies the article row. Its prefixed_id is the key the raw
        // blocks are stored under, and the job is given the same row.
        articleRow = fixture.articleTypeHelper.save(db, article, "news", TACO, 0);
    }

    private void process(String blocks) throws Throwable {
        ArticleContentCache.storeContent(db, articleRow.prefixed_id, json(blocks));
        // The tests read the database right after this call, so they rely on onRun having finished
        // its work when it returns.
        new ArticleContentProcessorJob(0, TACO, "a1", articleRow, false).onRun();
    }

    /** The stored blocks after the lead's slot (the article has no lead media). */
    private List<Content> storedContent() {
        // toBlocking().value() waits for the store's single emitted list, so the read is
        // synchronous.
        List<Content> contents = new ArticleContentDataStore().getObjectObservable(TacoArticleKey.create(TACO, "a1"))
                .toBlocking().value();
        // Index 0 is the lead slot, so the sublist starts at 1. The four kept blocks then sit at
        // indexes 0 to 3.
        return contents.subList(1, contents.size());
    }

    @Test
    public void contentBlocksAreMappedAndStoredInOrderSkippingUnknownOnes() throws Throwable {
        // Five blocks go in, in this order: paragraph, poll, image, gallery, video. Only four come
        // back, and the poll is the one left out.
        process("[{'data':{'type':'paragraph','attributes':{'text':'<p>First</p>'}}},"
                + "{'data':{'type':'poll','attributes':{}}},"
                + "{'data':{'type':'image','attributes':{'caption':'Pier','width':800,'height':600},"
                + "'links':{'url':'http://img/pier.jpg'}}},"
                + "{'data':{'type':'gallery','leadImageUrl':'http://img/g.jpg','leadImageCaption':'Lead',"
                + "'attributes':{'title':'Photos','images':[{'url':'http://img/1.jpg','credit':'Ann','width':3,"
                + "'height':2},{'url':'http://img/2.jpg'}]}}},"
                + "{'data':{'type':'video','attributes':{'title':'Clip','videoId':'b7','videoType':'brightcove'}}}]");

        List<Content> contents = storedContent();
        assertEquals(4, contents.size());
        assertTrue(ContentType.PARAGRAPH.isContentType(contents.get(0).getContentType()));
        assertEquals("<p>First</p>", contents.get(0).getText());
        Content image = contents.get(1);
        // The image keeps order 2, its index in the sent array (paragraph 0, poll 1, image 2),
        // even though it is the second stored block. The order comes from the input position, not
        // from the stored list.
        assertEquals(2, image.getOrderInParent());
        assertEquals("http://img/pier.jpg", image.getImageSrc());
        assertEquals(800, image.getImageWidth());
        assertEquals(600, image.getImageHeight());
        Content gallery = contents.get(2);
        assertEquals("Photos", gallery.getTitle());
        assertEquals("http://img/g.jpg", gallery.getImageSrc());
        // The gallery's images are held apart from its content row and are reached through that
        // row's table id. The second image was sent with only a url.
        List<ImageContentType> images = fixture.graph.get(PhotoGalleryContentTypeHelper.class)
                .getPhotoGalleryWith(gallery.getTableId()).getImages();
        assertEquals(2, images.size());
        assertEquals("http://img/1.jpg", images.get(0).getLink());
        assertEquals("Ann", images.get(0).getImageCredit());
        assertTrue(ContentType.BRIGHTCOVE_VIDEO.isContentType(contents.get(3).getVideoSubType()));
        // After processing, the raw blocks are gone from ArticleContentCache, and an article with
        // stored blocks does not need web content.
        assertNull(ArticleContentCache.readContent(db, articleRow.prefixed_id));
        assertFalse(fixture.articleTypeHelper.getArticleUiByIdOrUrl(null, "a1").isWebContentNecessary());
    }

    @Test
    public void articleWithoutContentBlocksIsShownAsWebContent() throws Throwable {
        // An empty block array stores nothing, and the article is then flagged to be shown as web
        // content.
        process("[]");

        assertTrue(fixture.articleTypeHelper.getArticleUiByIdOrUrl(null, "a1").isWebContentNecessary());
    }
}
