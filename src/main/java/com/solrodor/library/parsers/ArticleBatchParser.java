/*
 * Reads a batch response whose "included" array holds full article payloads and whose
 * data.attributes.timestamp marks the batch. It saves each article through one ArticleJsonParser
 * seeded with the stored verification hashes for the key, then returns the timestamp. A failure on
 * one article is logged and reported without stopping the rest. The shared flags list is changed
 * by the saver, which removes the entry of each unchanged article.
 */
package com.solrodor.library.parsers;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleFlags;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;

import java.util.List;
import java.util.Map;

import app.logging.Logger;

import org.json.JSONException;

public class ArticleBatchParser {

    private static final String TAG = ArticleBatchParser.class.getSimpleName();

    public static Long parseBatch(SQLiteDatabase writeDB, JsonObject jResult, String key, ArticleTypeHelper typeHelper,
            List<ArticleFlags> flags) throws JSONException {

        JsonArray articles = jResult.getAsJsonArray("included");

        JsonObject dataObject = jResult.getAsJsonObject("data");
        // The timestamp is read before any article is parsed, so a response missing data,
        // attributes or timestamp throws before anything is written.
        long timestamp = dataObject.getAsJsonObject("attributes").get("timestamp").getAsLong();

        parseArticles(writeDB, articles, key, typeHelper, flags);

        return timestamp;
    }

    /**
     * Parse and save the article list to database.
     * 
     * @param writeDB
     *            The database.
     * @param articles
     *            A {@link JsonArray} of articles
     * @param flags
     *            the list of articles which are already cached in database.
     */
    private static void parseArticles(SQLiteDatabase writeDB, JsonArray articles, String tacoKey,
            ArticleTypeHelper typeHelper, List<ArticleFlags> flags) throws JSONException {

        // With no "included" array nothing is saved, but parseBatch still returns the timestamp.
        if (articles == null) {
            return;
        }

        int articlesCount = articles.size();
        // Maps article id to a stored hash pair; saveArticle only reorders an article whose stored
        // hash equals its content hash, and otherwise saves it in full.
        Map<String, Pair<Integer, String>> articleHashMap = typeHelper.getVerificationHashFor(tacoKey);

        // One parser serves the whole batch, so every article is checked against the same hash
        // map.
        ArticleJsonParser articleParser = new ArticleJsonParser(articleHashMap);
        JsonElement jArticle = null;

        for (int i = 0; i < articlesCount; i++) {
            Logger.debug("[" + tacoKey + "]: Parsing article " + (i + 1) + "/" + articlesCount);

            try {
                jArticle = articles.get(i);
                // The index i is passed as the order, so an article's position in "included"
                // becomes its order within the key.
                articleParser.saveArticle(writeDB, jArticle, i, tacoKey, flags);

            } catch (Exception e) {
                // Falls back to "-" when the element is not an object holding data.id.
                String id = ArticleJsonParser.getArticleIdOrDefault(jArticle, "-"); // Avoid null pointer exception
                String errorMsg = "[" + tacoKey + "]: Article Id: " + id + ", " + "Crash parsing " + (i + 1) + "/"
                        + articlesCount + ", " + "Error msg: " + e.getMessage();

                Logger.error(errorMsg);
                // The original exception is kept as the cause; the loop then moves on to the next
                // article.
                Crashlytics.logException(new Exception(errorMsg, e));
            }
        }
    }
}
