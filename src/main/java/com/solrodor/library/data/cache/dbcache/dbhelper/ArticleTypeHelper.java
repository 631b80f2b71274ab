/*
 * Persists the articles of each taco in SQLite and reads them back ordered by position. save,
 * updateArticleOrder and applyArticlesFlagsAndDirt work on a database the caller passes in, while
 * the readers and the two single-row updates open the helper's own readable or writable database.
 * Read and new flags survive a re-save through a fixed order: getArticlesFlagsByTaco captures
 * flags with row ids, save then replaces rows with fresh ids and default flags, and
 * applyArticlesFlagsAndDirt copies the flags onto replaced rows and deletes rows the batch left
 * untouched. The static onCreate and onUpgrade define the schema, and an upgrade discards every
 * stored article.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.gson.Gson;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.ArticleSo;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.LeadMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of articles, one row per article and taco, in the taco's order.
 */
public class ArticleTypeHelper {

    public static final String TABLE = "article";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ARTICLE_ID = "article_id";
    public static final String COLUMN_TACO_KEY = "taco_key";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_SHORT_ID = "short_id";
    public static final String COLUMN_TEASER_TITLE = "teaser_title";
    public static final String COLUMN_HEADLINE = "headline";
    public static final String COLUMN_SOCIAL_HEADLINE = "social_headline";
    public static final String COLUMN_LEAD_TEXT = "lead_text";
    public static final String COLUMN_FLAG = "flag";
    public static final String COLUMN_OPINION_TAG = "opinion_tag";
    public static final String COLUMN_SHARE_URL = "share_url";
    public static final String COLUMN_SHARE_TEXT = "share_text";
    public static final String COLUMN_ONLINE_CONTENT_URL = "online_content_url";
    public static final String COLUMN_AUTHOR_NAMES = "author_names";
    public static final String COLUMN_AUTHOR_IMAGE_URLS = "author_image_urls";
    public static final String COLUMN_PUBLISHED_DATE = "published_date";
    public static final String COLUMN_LAST_MODIFIED_DATE = "last_modified_date";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_LEAD_MEDIA_TYPE = "lead_media_type";
    public static final String COLUMN_SMALL_IMAGE_URL = "small_image_url";
    public static final String COLUMN_LARGE_IMAGE_URL = "large_image_url";
    public static final String COLUMN_CONTENT_HASH = "content_hash";
    public static final String COLUMN_IS_READ = "is_read";
    public static final String COLUMN_IS_NEW = "is_new";
    public static final String COLUMN_WEB_CONTENT_ONLY = "web_content_only";

    /**
     * Matches at most one row, since article id and taco key are unique together; the arguments
     * bind article id first, then taco key.
     */
    private static final String ARTICLE_IN_TACO = COLUMN_ARTICLE_ID + " = ? AND " + COLUMN_TACO_KEY + " = ?";

    private final MirrorDatabaseHelper databaseHelper;
    /**
     * Encodes the author names and image URLs as JSON arrays for their text columns.
     */
    private final Gson gson = new Gson();

    public ArticleTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing a deleted row id, so an article saved again
        // always gets a new _id; applyArticlesFlagsAndDirt relies on that to tell re-saved rows
        // from untouched ones. New rows start unread and new through the column defaults.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ARTICLE_ID + " TEXT NOT NULL, " + COLUMN_TACO_KEY + " TEXT NOT NULL, "
                + COLUMN_TYPE + " TEXT, " + COLUMN_POSITION + " INTEGER, " + COLUMN_SHORT_ID + " TEXT, "
                + COLUMN_TEASER_TITLE + " TEXT, " + COLUMN_HEADLINE + " TEXT, " + COLUMN_SOCIAL_HEADLINE + " TEXT, "
                + COLUMN_LEAD_TEXT + " TEXT, " + COLUMN_FLAG + " TEXT, " + COLUMN_OPINION_TAG + " TEXT, "
                + COLUMN_SHARE_URL + " TEXT, " + COLUMN_SHARE_TEXT + " TEXT, " + COLUMN_ONLINE_CONTENT_URL + " TEXT, "
                + COLUMN_AUTHOR_NAMES + " TEXT, " + COLUMN_AUTHOR_IMAGE_URLS + " TEXT, "
                + COLUMN_PUBLISHED_DATE + " TEXT, " + COLUMN_LAST_MODIFIED_DATE + " TEXT, "
                + COLUMN_CREATED_DATE + " TEXT, " + COLUMN_LEAD_MEDIA_TYPE + " TEXT, "
                + COLUMN_SMALL_IMAGE_URL + " TEXT, " + COLUMN_LARGE_IMAGE_URL + " TEXT, "
                + COLUMN_CONTENT_HASH + " TEXT, " + COLUMN_IS_READ + " INTEGER DEFAULT 0, "
                + COLUMN_IS_NEW + " INTEGER DEFAULT 1, " + COLUMN_WEB_CONTENT_ONLY + " INTEGER DEFAULT 0, "
                + "UNIQUE (" + COLUMN_ARTICLE_ID + ", " + COLUMN_TACO_KEY + "))");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating loses every stored article together with its flags.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores the article in the taco at the given order. A row stored before for the same article
     * and taco is deleted first, with its content.
     */
    public CompositeId save(SQLiteDatabase db, ArticleSo article, String contentType, String tacoKey, int order) {
        // Deleting first lets the insert below pass the unique article and taco constraint; the
        // replacement row gets a fresh _id and the default flags, unread and new, until
        // applyArticlesFlagsAndDirt restores the old ones.
        db.delete(TABLE, ARTICLE_IN_TACO, new String[] { article.getArticleId(), tacoKey });

        ContentValues values = new ContentValues();
        values.put(COLUMN_ARTICLE_ID, article.getArticleId());
        values.put(COLUMN_TACO_KEY, tacoKey);
        values.put(COLUMN_TYPE, contentType);
        values.put(COLUMN_POSITION, order);
        values.put(COLUMN_SHORT_ID, article.getShortId());
        values.put(COLUMN_TEASER_TITLE, article.getTeaserTitle());
        values.put(COLUMN_HEADLINE, article.getHeadline());
        values.put(COLUMN_SOCIAL_HEADLINE, article.getSocialHeadline());
        values.put(COLUMN_LEAD_TEXT, article.getLeadText());
        values.put(COLUMN_FLAG, article.getFlag());
        values.put(COLUMN_OPINION_TAG, article.getOpinionTag());
        values.put(COLUMN_SHARE_URL, article.getShareUrl());
        values.put(COLUMN_SHARE_TEXT, article.getShareText());
        values.put(COLUMN_ONLINE_CONTENT_URL, article.getOnlineContentUrl());
        // Names and image URLs are kept as two parallel lists, so index i in both belongs to the
        // same author; with no authors both columns hold an empty JSON array.
        List<String> names = new ArrayList<>();
        List<String> imageUrls = new ArrayList<>();
        if (article.getAuthors() != null) {
            for (ArticleSo.Author author : article.getAuthors()) {
                names.add(author.getName());
                imageUrls.add(author.getImageUrl());
            }
        }
        values.put(COLUMN_AUTHOR_NAMES, gson.toJson(names));
        values.put(COLUMN_AUTHOR_IMAGE_URLS, gson.toJson(imageUrls));
        values.put(COLUMN_PUBLISHED_DATE, article.getPublishedDate());
        values.put(COLUMN_LAST_MODIFIED_DATE, article.getLastModifiedDate());
        values.put(COLUMN_CREATED_DATE, article.getCreatedDate());
        LeadMedia leadMedia = article.getLeadMedia();
        // Without lead media the three media columns stay NULL.
        if (leadMedia != null) {
            values.put(COLUMN_LEAD_MEDIA_TYPE, leadMedia.getLeadMediaType().getValue());
            values.put(COLUMN_SMALL_IMAGE_URL, leadMedia.getSmallImageUrl());
            values.put(COLUMN_LARGE_IMAGE_URL, leadMedia.getLargeImageUrl());
        }
        values.put(COLUMN_CONTENT_HASH, article.getContentHash());
        // insertOrThrow throws on failure instead of returning -1; a new row 42, for example,
        // yields raw id 42 and prefixed id article_42.
        return new CompositeId(TABLE, db.insertOrThrow(TABLE, null, values));
    }

    /**
     * Changes only the position, keeping flags and row id; when no row matches, nothing is
     * written.
     */
    public void updateArticleOrder(SQLiteDatabase db, String articleId, String tacoKey, int order) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_POSITION, order);
        db.update(TABLE, values, ARTICLE_IN_TACO, new String[] { articleId, tacoKey });
    }

    /**
     * @return for each article of the taco, by article id: its row id and its content hash
     */
    public Map<String, Pair<Integer, String>> getVerificationHashFor(String tacoKey) {
        Map<String, Pair<Integer, String>> hashes = new HashMap<>();
        Cursor cursor = queryTaco(tacoKey);
        try {
            while (cursor.moveToNext()) {
                // The unique article and taco constraint gives at most one row per article here,
                // so no map entry is overwritten; the row id is read as an int.
                hashes.put(text(cursor, COLUMN_ARTICLE_ID), new Pair<>(
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)), text(cursor, COLUMN_CONTENT_HASH)));
            }
        } finally {
            cursor.close();
        }
        return hashes;
    }

    /**
     * @return a changeable list of the flags of the taco's stored articles
     */
    public List<ArticleFlags> getArticlesFlagsByTaco(String tacoKey) {
        List<ArticleFlags> flags = new ArrayList<>();
        Cursor cursor = queryTaco(tacoKey);
        try {
            while (cursor.moveToNext()) {
                // Flags are stored as 1 or 0, and only 1 reads as true.
                flags.add(new ArticleFlags(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                        text(cursor, COLUMN_ARTICLE_ID), tacoKey,
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_READ)) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_NEW)) == 1));
            }
        } finally {
            cursor.close();
        }
        return flags;
    }

    /**
     * Takes the flags left after a batch was parsed. An article saved again by the batch (it has a
     * new row) gets its old flags back; an article whose row the batch did not touch is no longer
     * listed, so it is deleted.
     */
    public void applyArticlesFlagsAndDirt(SQLiteDatabase db, List<ArticleFlags> flags) {
        for (ArticleFlags flag : flags) {
            String[] args = { flag.getArticleId(), flag.getTacoKey() };
            Cursor cursor = db.query(TABLE, new String[] { COLUMN_ID }, ARTICLE_IN_TACO, args, null, null, null);
            long rowId;
            try {
                // -1 marks an article that has no row in the taco any more.
                rowId = cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
            // Example: flags captured with row 12. If the batch saved the article again, its row
            // is now, say, 30, so the flags are copied onto row 30; if the row is still 12, the
            // batch skipped it and the row is deleted; if no row exists, the flag is ignored.
            if (rowId == flag.rawId) {
                db.delete(TABLE, ARTICLE_IN_TACO, args);
            } else if (rowId != -1) {
                ContentValues values = new ContentValues();
                // Booleans are stored as 1 or 0, matching the == 1 test in getArticlesFlagsByTaco.
                values.put(COLUMN_IS_READ, flag.read);
                values.put(COLUMN_IS_NEW, flag.isNew);
                db.update(TABLE, values, ARTICLE_IN_TACO, args);
            }
        }
    }

    /**
     * rawId is the row's _id as text and the taco key must match as well; this writes through the
     * helper's own writable database, not a passed-in one.
     */
    public void setArticleAsWebContent(String rawId, String tacoKey) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WEB_CONTENT_ONLY, true);
        databaseHelper.getWritableDatabase().update(TABLE, values, COLUMN_ID + " = ? AND " + COLUMN_TACO_KEY + " = ?",
                new String[] { rawId, tacoKey });
    }

    /**
     * @return the first stored article with the id, else with the URL as share URL, else null
     */
    public ArticleUi getArticleUiByIdOrUrl(String articleUrl, String articleId) {
        // A null id goes straight to the URL lookup; with both null the result is null.
        ArticleUi article = articleId == null ? null : firstArticle(COLUMN_ARTICLE_ID, articleId);
        if (article == null && articleUrl != null) {
            article = firstArticle(COLUMN_SHARE_URL, articleUrl);
        }
        return article;
    }

    /**
     * The filter uses the article id alone, so the article's rows in every taco change together.
     */
    public void updateArticleIsReadAndIsNew(String articleId, boolean isRead, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_READ, isRead);
        values.put(COLUMN_IS_NEW, isNew);
        databaseHelper.getWritableDatabase().update(TABLE, values, COLUMN_ARTICLE_ID + " = ?",
                new String[] { articleId });
    }

    /**
     * @return the taco's articles in order
     */
    public List<ArticleUi> getArticles(String tacoKey) {
        // An unknown taco yields an empty list, never null, which TacoArticlesDataStore's cache
        // needs, as a Guava loader must not return null.
        List<ArticleUi> articles = new ArrayList<>();
        Cursor cursor = queryTaco(tacoKey);
        try {
            while (cursor.moveToNext()) {
                articles.add(new ArticleUi(cursor));
            }
        } finally {
            cursor.close();
        }
        return articles;
    }

    private ArticleUi firstArticle(String column, String value) {
        // LIMIT 1 without ORDER BY means that, for an article stored in several tacos, any one of
        // its rows may be returned.
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE, null, column + " = ?",
                new String[] { value }, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? new ArticleUi(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Ordering by position gives the taco's order to all three taco readers.
     */
    private Cursor queryTaco(String tacoKey) {
        return databaseHelper.getReadableDatabase().query(TABLE, null, COLUMN_TACO_KEY + " = ?",
                new String[] { tacoKey }, null, null, COLUMN_POSITION);
    }

    /**
     * getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException rather than
     * read a wrong index.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
