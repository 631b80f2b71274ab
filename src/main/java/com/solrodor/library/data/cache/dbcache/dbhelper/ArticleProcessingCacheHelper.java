package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.database.sqlite.SQLiteDatabase;

/**
 * The table that keeps an article's raw content blocks until they are processed, keyed by the
 * article's prefixed id.
 */
public class ArticleProcessingCacheHelper {

    public static final String TABLE = "article_processing_cache";
    public static final String COLUMN_PREFIXED_ID = "prefixed_id";
    public static final String COLUMN_CONTENT = "content";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_PREFIXED_ID + " TEXT PRIMARY KEY, "
                + COLUMN_CONTENT + " TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so content not yet processed is lost. Neither
        // version number is read.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
