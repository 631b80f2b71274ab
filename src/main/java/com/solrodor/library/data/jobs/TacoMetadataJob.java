/*
 * Loads a taco's metadata from a temporary file kept by TacoDataRequestTempStorage and writes it
 * into the database. onRun first checks through prepare that the stored request, its eTag and its
 * charset exist, then reads the file with that charset into a JSON object. processMetadata then
 * parses the article batch, records the last request time and eTag, and reapplies the saved
 * article flags, all in one transaction. On success TacoDataRequestManager receives an empty taco
 * for the key and the file is deleted; caught failures go to the same manager through
 * onErrorResponse. The static runTacoMetadataJob runs the same metadata step directly on given
 * JSON, outside the job queue.
 */
package com.solrodor.library.data.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleFlags;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.network.request.TacoDataRequest;
import com.solrodor.library.data.network.request.TacoDataRequestTempStorage;
import com.solrodor.library.data.network.request.TacoRequestDiskCache;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.parsers.ArticleBatchParser;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.library.utils.UrlEnvironmentUtils;

import app.logging.Logger;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

public class TacoMetadataJob extends Job {

    public static final String TAG = TacoMetadataJob.class.getSimpleName();

    private final String tacoKey;
    /**
     * eTag and charset stay null until prepare finds a stored request; readTemporaryTaco needs the
     * charset and processMetadata stores the eTag.
     */
    private String eTag;
    private String charset;
    private final ObjectGraph objectGraph;
    private TacoDataRequestTempStorage tacoDataRequestTempStorage;


    public TacoMetadataJob(Params params, String tacoKey) {
        super(params);
        this.tacoKey = tacoKey;
        this.objectGraph = new ObjectGraph();
        this.tacoDataRequestTempStorage = new TacoRequestDiskCache();
    }


    @Override public void onAdded() {
    }


    @Override public void onRun() throws Throwable {
        Logger.log("Processing " + tacoKey + " [priority=" + getPriority() + "]");
        // prepare returns false when nothing is stored or either header value is missing, and the
        // job then ends without notifying anyone.
        if (!prepare()) {
            Logger.log("Job " + tacoKey + " already processed, nevermind.");
            return;
        }

        JsonObject data;
        try {
            // A read failure is reported with its own message and the job returns normally, so the
            // temporary file stays and the queue sees no throwable.
            data = readTemporaryTaco();
        } catch (Exception e) {
            notifyError(new Exception("Could not read " + tacoKey + " file."));
            e.printStackTrace();
            return;
        }

        // The temporary file is deleted only after processing and notifying. If reading or
        // processing fails, the file is kept and an error is sent instead.
        if (!processMetadata(data)) {
            return;
        }
        notifyTacoProcessed(tacoKey);
        deleteTemporaryTaco();
    }

    /**
     * @return true if the job should be continued after preparation, false otherwise.
     */
    protected boolean prepare() {
        final Context context = getApplicationContext();

        if (tacoDataRequestTempStorage.isRequestStored(context, tacoKey)) {
            eTag = tacoDataRequestTempStorage.getEtag(context, tacoKey);
            charset = tacoDataRequestTempStorage.getCharset(context, tacoKey);
            return eTag != null && charset != null;
        }
        return false;
    }

    /**
     * @return true if the metadata was stored, false if an error was sent instead.
     */
    public boolean processMetadata(JsonObject data) {
        SQLiteDatabase writableDatabase = getMirrorDatabaseHelper().getWritableDatabase();
        writableDatabase.beginTransaction();

        try {
            long start = System.currentTimeMillis();
            final ArticleTypeHelper articleTypeHelper = getArticleTypeHelper();
            // Flags are read before the batch is parsed and written back by
            // applyArticlesFlagsAndDirt after it, all within the same transaction.
            final List<ArticleFlags> articlesFlags = articleTypeHelper.getArticlesFlagsByTaco(tacoKey);
            if (MirrorInitializer.isDebug()) UrlEnvironmentUtils.logElapsedTime(start, tacoKey + " get flags");

            start = System.currentTimeMillis();
            Long lastRequestTime = ArticleBatchParser.parseBatch(writableDatabase, data, tacoKey, articleTypeHelper, articlesFlags);
            if (MirrorInitializer.isDebug()) UrlEnvironmentUtils.logElapsedTime(start, tacoKey + " metadata processed");

            start = System.currentTimeMillis();
            updatePersistedTacos(writableDatabase, lastRequestTime, eTag);
            if (MirrorInitializer.isDebug()) UrlEnvironmentUtils.logElapsedTime(start, tacoKey + " update persisted tacos");

            start = System.currentTimeMillis();
            articleTypeHelper.applyArticlesFlagsAndDirt(writableDatabase, articlesFlags);
            if (MirrorInitializer.isDebug()) UrlEnvironmentUtils.logElapsedTime(start, tacoKey + " apply articles flags");

            // Reached only when every step finished; otherwise endTransaction in the finally block
            // rolls all of them back.
            writableDatabase.setTransactionSuccessful();
            return true;
        } catch (JSONException | NullPointerException e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
            notifyError(e);
            return false;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    protected void updatePersistedTacos(SQLiteDatabase database, Long lastRequestTime, String eTag) {
        getTacoHelper().updateLastRequestTimeAndETag(database, tacoKey, lastRequestTime, eTag);
    }

    protected void notifyTacoProcessed(String tacoKey) {
        getTacoRequestManager().handleResponse(Taco.createEmptyTacoWithKey(tacoKey));
    }

    protected void notifyError(Throwable throwable) {
        getTacoRequestManager().onErrorResponse(new TacoDataRequest.Error(tacoKey, throwable.getMessage()));
    }

    protected JsonObject readTemporaryTaco() throws FileNotFoundException, UnsupportedEncodingException,
            JsonIOException, JsonSyntaxException, IllegalStateException {

        Reader input = null;
        final Context context = getApplicationContext();

        try {
            // The file is decoded with the charset saved by prepare, and the Reader is closed in
            // the finally block whether parsing succeeds or not.
            input = tacoDataRequestTempStorage.readRequest(context, tacoKey, charset);
            final JsonElement element = new Gson().fromJson(input, JsonElement.class);
            // A document whose root is not a JSON object throws IllegalStateException here.
            return element.getAsJsonObject();
        } finally {
            GeneralUtils.closeQuietly(input);
        }
    }

    protected void deleteTemporaryTaco() {
        final Context context = getApplicationContext();
        tacoDataRequestTempStorage.deleteRequest(context, tacoKey);
    }


    @Override protected void onCancel(int reason, Throwable throwable) {
    }


    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.e("@" + tacoKey + ": " + throwable.getMessage());
        // Any throwable escaping onRun cancels the job instead of retrying it.
        return RetryConstraint.CANCEL;
    }


    private ArticleTypeHelper getArticleTypeHelper() {
        return objectGraph.get(ArticleTypeHelper.class);
    }

    private MirrorDatabaseHelper getMirrorDatabaseHelper() {
        return objectGraph.get(MirrorDatabaseHelper.class);
    }

    private TacoHelper getTacoHelper() {
        return objectGraph.get(TacoHelper.class);
    }

    private TacoDataRequestManager getTacoRequestManager() {
        return objectGraph.get(TacoDataRequestManager.class);
    }

    /**
     * Process metadata of a taco.
     *
     * @param tacoKey the taco key.
     * @param data  the metadata {@link JsonObject}.
     * @param notifyChange whether to notify that the taco was processed or not.
     */
    public static void runTacoMetadataJob(String tacoKey, JsonObject data, boolean notifyChange) {

        // prepare is never called on this path, so eTag is null when updatePersistedTacos runs,
        // and no temporary file is read or deleted.
        TacoMetadataJob job = new TacoMetadataJob(new Params(0), tacoKey);
        // The completion notice is sent only when storing succeeded and notifyChange is true.
        if (job.processMetadata(data) && notifyChange) {
            job.notifyTacoProcessed(tacoKey);
        }
    }

}
