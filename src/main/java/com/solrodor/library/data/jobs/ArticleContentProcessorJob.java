/*
 * Runs as a persisted background job that turns one article's cached raw content, a JSON array,
 * into stored content rows. onRun rebuilds the transient helpers, opens a transaction, reads the
 * cached text from ArticleContentCache and deletes the article's existing content rows. It then
 * walks the array, dispatching each element by its data.type to the matching parsed class,
 * ContentMapper overload and ContentTypeHelper save. On success it removes the cached text and
 * invalidates the article content cache; on an exception it marks the article as web content only
 * and invalidates the taco's article list instead. In both cases a ContentJobProcessDoneEvent is
 * posted so listeners can react.
 */
package com.solrodor.library.data.jobs;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.CompositeId;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ContentType;
import com.solrodor.library.data.data.InstagramContentType;
import com.solrodor.library.data.data.Paragraph;
import com.solrodor.library.data.data.ServerImageContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;
import com.solrodor.library.data.data.ServerVideoContentType;
import com.solrodor.library.data.data.TacoArticleKey;
import com.solrodor.library.data.data.TwitterContentType;
import com.solrodor.library.data.data.mapper.ContentMapper;
import com.solrodor.library.data.network.request.ArticleContentCache;
import com.solrodor.library.data.network.request.InstagramApiContentRequest;
import com.solrodor.library.event.ContentJobProcessDoneEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.UrlEnvironmentUtils;

import app.logging.Logger;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class ArticleContentProcessorJob extends Job implements Serializable {

    private static final String TAG = ArticleContentProcessorJob.class.getSimpleName();
    /**
     * One second, applied only when the constructor's useDelay is true.
     */
    private static final long JOB_START_DELAY = TimeUnit.SECONDS.toMillis(1);

    /**
     * Key read inside each element's data object to choose how that element is parsed.
     */
    private static final String TAG_TYPE = "type";
    /**
     * Elements lacking this key are skipped without being stored.
     */
    private static final String TAG_DATA = "data";

    /**
     * These fields are transient because the job is Serializable and persisted. They stay null
     * after construction and are filled by initDependencies at the start of onRun, so no method
     * that uses them may run before that.
     */
    private transient PhotoGalleryContentTypeHelper galleryContentTypeHelper;
    private transient ContentTypeHelper contentTypeHelper;
    private transient ObjectGraph objectGraph;
    private transient ContentMapper contentMapper;
    private transient Gson gson;

    private final String tacoKey;
    private final String originServerArticleId;
    /**
     * Supplies prefixed_id, used as a job tag and as the key into ArticleContentCache, and raw_id,
     * used when marking the article as web content only.
     */
    private CompositeId articleTableId;

    public ArticleContentProcessorJob(int priority,
            String tacoKey,
            String originServerArticleId,
            CompositeId articleTableId,
            boolean useDelay) {

        // The job is persisted, tagged with the article's prefixed id and the taco key, and
        // delayed by one second when useDelay is set, otherwise by zero.
        super(new Params(priority)
                .delayInMs(useDelay ? JOB_START_DELAY : 0)
                .addTags(articleTableId.prefixed_id, tacoKey)
                .persist());

        // A null tag is only reported to Crashlytics; construction still completes with that
        // value.
        if (articleTableId.prefixed_id == null || tacoKey == null) {
            logNullTagException(priority, tacoKey, originServerArticleId, articleTableId, useDelay);
        }
        this.tacoKey = tacoKey;
        this.originServerArticleId = originServerArticleId;
        this.articleTableId = articleTableId;
    }

    /**
     * Called at the start of every run, so each run, including one restored from persistence, gets
     * fresh instances from a new ObjectGraph.
     */
    private void initDependencies() {
        gson = new Gson();
        objectGraph = new ObjectGraph();
        galleryContentTypeHelper = objectGraph.get(PhotoGalleryContentTypeHelper.class);
        contentTypeHelper = objectGraph.get(ContentTypeHelper.class);
        contentMapper = objectGraph.get(ContentMapper.class);
    }

    @Override public void onAdded() {
    }

    @Override public void onRun() throws Throwable {
        long timeStart = System.currentTimeMillis();
        initDependencies();

        boolean updatePersistedData = false;
        SQLiteDatabase db = objectGraph.get(MirrorDatabaseHelper.class).getWritableDatabase();
        db.beginTransaction();
        try {
            String articleContent = ArticleContentCache.readContent(db, articleTableId.prefixed_id);

            // Empty cached content means an earlier run already finished and deleted it, so this
            // run only notifies and returns; the finally block still closes the transaction.
            if (TextUtils.isEmpty(articleContent)) {
                Logger.d("Job already processed, stopping now: " + originServerArticleId);
                notifyUi(updatePersistedData);
                return;
            }

            // Existing rows for this article and taco are removed first, so reprocessing replaces
            // them instead of adding a second copy.
            contentTypeHelper.deleteAllContentFromArticleId(db, originServerArticleId, tacoKey);
            processArticle(db, articleContent);
            // The cached text is deleted only after every element was processed, which is what
            // makes a later run find it empty and stop at the check above.
            ArticleContentCache.deleteContent(db, articleTableId.prefixed_id);
            invalidateArticleContentCache();
        } catch (Exception e) {
            String error = "[" + TAG + "] Skipped article: taco=" + tacoKey +
                    ", originServerArticleId=" + originServerArticleId +
                    ", articleId.prefixed_id=" + articleTableId.prefixed_id +
                    ", error: " + e.getMessage();
            Logger.d(error);
            Crashlytics.logException(new Exception(error, e));
            // Sent with the event to say persisted article data changed, since the article is now
            // flagged as web content only.
            updatePersistedData = true;
            markArticleAsWebContentOnly();
            invalidateTacoArticlesCache();
        } finally {
            // Marking the transaction successful in the finally block commits whatever was written
            // before an exception as well, including the deletion of the old content rows.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (MirrorInitializer.isDebug()) {
            String msg = tacoKey + "/" + originServerArticleId + " article job processed";
            UrlEnvironmentUtils.logElapsedTime(timeStart, msg);
        }
        // Reached only when the early return above was not taken, so each path posts one event.
        notifyUi(updatePersistedData);
    }

    @Override protected void onCancel(int reason, Throwable throwable) {
    }

    /**
     * Any throwable escaping onRun cancels the job instead of retrying it; exceptions inside
     * processing are already caught there.
     */
    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.e(originServerArticleId + "@" + tacoKey + ": " + throwable.getMessage());
        return RetryConstraint.CANCEL;
    }

    private void processArticle(SQLiteDatabase db, String articleContent) {
        // The content must parse as a JSON array; anything else throws, and onRun turns that into
        // the web-content-only fallback.
        JsonArray contents = new JsonParser().parse(articleContent).getAsJsonArray();
        int contentsCount = contents.size();

        // An empty array is treated as a failure too, so an article with no content items falls
        // back to web content.
        if (contentsCount == 0) throw new IllegalStateException("Article content array is empty");

        for (int x = 0; x < contentsCount; x++) {
            JsonElement rawContent = contents.get(x);
            // The array index becomes the stored position, so skipped elements leave gaps: with
            // three elements where the second has no data, rows are saved at positions 0 and 2.
            processContent(db, rawContent, articleTableId, x);
        }
    }

    private void processContent(SQLiteDatabase db, JsonElement rawContent, CompositeId articleTableId, int position) {
        JsonObject jsonContent = rawContent.getAsJsonObject();

        JsonElement dataElement = jsonContent.get(TAG_DATA);
        if (dataElement == null) {
            Logger.d("Skipped content[" + position + "] on article: " + originServerArticleId);
            return;
        }

        JsonObject data = dataElement.getAsJsonObject();

        // Types are compared ignoring case, and a type matching none of the branches is dropped
        // without logging.
        String type = data.get(TAG_TYPE).getAsString();
        if (type.equalsIgnoreCase(ContentType.PARAGRAPH.getName())) {
            // The whole element, not just its data object, is handed to Gson, so each parsed class
            // mirrors the full element shape.
            final Paragraph paragraph = gson.getAdapter(Paragraph.class).fromJsonTree(rawContent);
            final Content paragraphContent = contentMapper.map(paragraph);
            saveLightWeightContentType(db, paragraphContent, articleTableId, position);

        } else if (type.equalsIgnoreCase(ContentType.IMAGE.getName())) {
            final ServerImageContentType serverImageContentType = gson.getAdapter(ServerImageContentType.class).fromJsonTree(rawContent);
            final Content serverImageContent = contentMapper.map(serverImageContentType);
            saveLightWeightContentType(db, serverImageContent, articleTableId, position);

        } else if (type.equalsIgnoreCase(ContentType.VIDEO.getName())) {
            final ServerVideoContentType serverVideoContentType = gson.getAdapter(ServerVideoContentType.class).fromJsonTree(rawContent);
            final Content serverVideoContent = contentMapper.map(serverVideoContentType);
            saveLightWeightContentType(db, serverVideoContent, articleTableId, position);

        } else if (type.equalsIgnoreCase(ContentType.PHOTO_GALLERY.getName())) {
            final ServerPhotoGalleryContentType serverPhotoGalleryContentType = gson.getAdapter(ServerPhotoGalleryContentType.class).fromJsonTree(rawContent);
            final Content serverPhotoGalleryContent = contentMapper.map(serverPhotoGalleryContentType);
            // The gallery's own row is saved first, and its returned id links the items that
            // galleryContentTypeHelper saves; those items are skipped when no id comes back.
            final CompositeId photoGalleryId = saveLightWeightContentType(db, serverPhotoGalleryContent, articleTableId, position);
            if (photoGalleryId != null) {
                galleryContentTypeHelper.save(db, serverPhotoGalleryContentType, photoGalleryId, position);
            }
        } else if (type.equalsIgnoreCase(ContentType.TWITTER.getName())) {
            final TwitterContentType twitterContentType = gson.getAdapter(TwitterContentType.class).fromJsonTree(rawContent);
            final Content twitterContent = contentMapper.map(twitterContentType);
            saveLightWeightContentType(db, twitterContent, articleTableId, position);

        } else if (type.equalsIgnoreCase(ContentType.INSTAGRAM.getName())) {
            final InstagramContentType instagramContentType = gson.getAdapter(InstagramContentType.class).fromJsonTree(rawContent);
            final Content instagramContent = contentMapper.map(instagramContentType);
            saveLightWeightContentType(db, instagramContent, articleTableId, position);

            // After the row is stored, a request for the post's content is queued on the shared
            // RequestQueue; queuing does not wait for its response.
            requestInstagramPostContent(instagramContent.getInstagramId());
        }
    }

    private void requestInstagramPostContent(String instagramId) {
        InstagramApiContentRequest instagramApiContentRequest = new InstagramApiContentRequest(instagramId);

        RequestQueue requestQueue = objectGraph.get(RequestQueue.class);
        requestQueue.add(instagramApiContentRequest);
    }

    private CompositeId saveLightWeightContentType(SQLiteDatabase db, Content content,
            CompositeId articleTableId, int pos) {
        // Every content type goes through this one save, which attaches the article's origin id,
        // taco key, table id and position.
        return contentTypeHelper.save(db, content, originServerArticleId, tacoKey, articleTableId, pos);
    }

    private void notifyUi(boolean updatePersistedData) {
        // The flag tells subscribers whether persisted article data changed; it is true only after
        // a failure.
        MirrorBus.INSTANCE.getBus().post(new ContentJobProcessDoneEvent(originServerArticleId, updatePersistedData));
    }

    private void markArticleAsWebContentOnly() {
        objectGraph.get(ArticleTypeHelper.class).setArticleAsWebContent(String.valueOf(articleTableId.raw_id), tacoKey);
    }

    private void invalidateArticleContentCache() {
        objectGraph.get(ArticleContentDataStore.class).invalidate(TacoArticleKey.create(tacoKey, originServerArticleId));
    }

    private void invalidateTacoArticlesCache() {
        objectGraph.get(TacoArticlesDataStore.class).invalidate(tacoKey);
    }

    public String getTacoKey() {
        return tacoKey;
    }

    public String getOriginServerArticleId() {
        return originServerArticleId;
    }

    public CompositeId getArticleTableId() {
        return articleTableId;
    }

    private static void logNullTagException(int priority, String tacoKey, String originServerArticleId,
            CompositeId articleTableId, boolean useDelay) {
        String error = "[" + TAG + "] one of the job TAGs are null: taco=" + tacoKey +
                " originServerArticleId=" + originServerArticleId +
                " articleId.prefixed_id=" + articleTableId.prefixed_id +
                " useDelay=" + useDelay +
                " priority=" + priority;
        Crashlytics.logException(new Exception(error));
    }

}
