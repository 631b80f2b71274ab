/*
 * Stores the content blocks of articles and reads an article's blocks back ordered by position.
 * Each row carries both a foreign key to its article row and the article id and taco key, so
 * writes take the parent's CompositeId while reads and deletes go by article id and taco key
 * alone. save and deleteAllContentFromArticleId work on a database the caller passes in;
 * getContents opens the helper's readable database. The static onCreate and onUpgrade define the
 * table, and an upgrade drops all stored blocks.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of article content blocks, one row per block of an article in a taco; the lead media
 * has position -1, the body blocks their index.
 */
public class ContentTypeHelper {

    public static final String TABLE = "content";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ARTICLE_FK = "article_fk";
    public static final String COLUMN_ARTICLE_ID = "article_id";
    public static final String COLUMN_TACO_KEY = "taco_key";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_CAPTION = "caption";
    public static final String COLUMN_IMAGE_SRC = "image_src";
    public static final String COLUMN_IMAGE_WIDTH = "image_width";
    public static final String COLUMN_IMAGE_HEIGHT = "image_height";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_VIDEO_SUB_TYPE = "video_sub_type";
    public static final String COLUMN_TWEET_ID = "tweet_id";
    public static final String COLUMN_INSTAGRAM_ID = "instagram_id";
    public static final String COLUMN_INSTAGRAM_HTML = "instagram_html";

    /**
     * Selects the rows of one article within one taco; the arguments bind article id first, then
     * taco key.
     */
    private static final String ARTICLE_IN_TACO = COLUMN_ARTICLE_ID + " = ? AND " + COLUMN_TACO_KEY + " = ?";

    private final MirrorDatabaseHelper databaseHelper;

    public ContentTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        // The ON DELETE CASCADE ties each block to its article row, so replacing an article row
        // removes its blocks when SQLite enforces foreign keys.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ARTICLE_FK + " INTEGER REFERENCES " + ArticleTypeHelper.TABLE + "("
                + ArticleTypeHelper.COLUMN_ID + ") ON DELETE CASCADE, " + COLUMN_ARTICLE_ID + " TEXT, "
                + COLUMN_TACO_KEY + " TEXT, " + COLUMN_POSITION + " INTEGER, " + COLUMN_TYPE + " TEXT, "
                + COLUMN_TEXT + " TEXT, " + COLUMN_CAPTION + " TEXT, " + COLUMN_IMAGE_SRC + " TEXT, "
                + COLUMN_IMAGE_WIDTH + " INTEGER, " + COLUMN_IMAGE_HEIGHT + " INTEGER, " + COLUMN_TITLE + " TEXT, "
                + COLUMN_VIDEO_ID + " TEXT, " + COLUMN_VIDEO_SUB_TYPE + " TEXT, " + COLUMN_TWEET_ID + " TEXT, "
                + COLUMN_INSTAGRAM_ID + " TEXT, " + COLUMN_INSTAGRAM_HTML + " TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * @return the id of the new row, or null when it could not be written
     */
    public CompositeId save(SQLiteDatabase db, Content content, String articleId, String tacoKey,
                            CompositeId articleFk, int order) {
        ContentValues values = new ContentValues();
        // articleFk must not be null; only its row id is stored, not its prefixed id.
        values.put(COLUMN_ARTICLE_FK, articleFk.raw_id);
        values.put(COLUMN_ARTICLE_ID, articleId);
        values.put(COLUMN_TACO_KEY, tacoKey);
        values.put(COLUMN_POSITION, order);
        values.put(COLUMN_TYPE, content.getContentType());
        values.put(COLUMN_TEXT, content.getText());
        values.put(COLUMN_CAPTION, content.getCaption());
        values.put(COLUMN_IMAGE_SRC, content.getImageSrc());
        values.put(COLUMN_IMAGE_WIDTH, content.getImageWidth());
        values.put(COLUMN_IMAGE_HEIGHT, content.getImageHeight());
        values.put(COLUMN_TITLE, content.getTitle());
        values.put(COLUMN_VIDEO_ID, content.getVideoId());
        values.put(COLUMN_VIDEO_SUB_TYPE, content.getVideoSubType());
        values.put(COLUMN_TWEET_ID, content.getTweetId());
        values.put(COLUMN_INSTAGRAM_ID, content.getInstagramId());
        // insert, unlike insertOrThrow, reports a failed write by returning -1 rather than
        // throwing, which becomes null here.
        long rowId = db.insert(TABLE, null, values);
        return rowId == -1 ? null : new CompositeId(TABLE, rowId);
    }

    /**
     * Deletes the body blocks of the article in the taco; its lead media row stays.
     */
    public void deleteAllContentFromArticleId(SQLiteDatabase db, String articleId, String tacoKey) {
        // The position filter is what spares the lead media: it sits at -1, so only rows at 0 or
        // above match.
        db.delete(TABLE, ARTICLE_IN_TACO + " AND " + COLUMN_POSITION + " >= 0", new String[] { articleId, tacoKey });
    }

    /**
     * @return the article's blocks in order, the lead media first; an article without lead media gets an
     * empty block in its place, as ArticleContentList takes the first block for the lead
     */
    public List<Content> getContents(String articleId, String tacoKey) {
        List<Content> contents = new ArrayList<>();
        // Ordering by position puts the -1 lead media row first and the body blocks after it in
        // index order.
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE, null, ARTICLE_IN_TACO,
                new String[] { articleId, tacoKey }, null, null, COLUMN_POSITION);
        try {
            while (cursor.moveToNext()) {
                contents.add(new Content(cursor));
            }
            // Example: if the first block read has an order of 0, as a body block would, an empty
            // block is put before it and three rows become four items; a first block at -1 leaves
            // the list as read; no rows give an empty list with no placeholder.
            if (!contents.isEmpty() && contents.get(0).getOrderInParent() >= 0) {
                contents.add(0, new Content());
            }
        } finally {
            cursor.close();
        }
        return contents;
    }
}
