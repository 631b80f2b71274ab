/*
 * Stores, reads and deletes raw article content payloads in one table keyed by prefixed id, each
 * through a single statement on the database handle the caller passes in.
 */
package com.solrodor.library.data.network.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleProcessingCacheHelper;

/**
 * Keeps each article's raw content blocks, by the article's prefixed id, until they are processed.
 */
public class ArticleContentCache {

    private static final String WHERE_ID = ArticleProcessingCacheHelper.COLUMN_PREFIXED_ID + " = ?";

    public static void storeContent(SQLiteDatabase db, String prefixedId, String payload) {
        ContentValues values = new ContentValues();
        values.put(ArticleProcessingCacheHelper.COLUMN_PREFIXED_ID, prefixedId);
        values.put(ArticleProcessingCacheHelper.COLUMN_CONTENT, payload);
        // With CONFLICT_REPLACE, a conflicting insert, such as a repeated id under a unique
        // column, deletes the old row and inserts this one instead of failing.
        db.insertWithOnConflict(ArticleProcessingCacheHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the stored payload, or null when none is stored
     */
    public static String readContent(SQLiteDatabase db, String prefixedId) {
        Cursor cursor = db.query(ArticleProcessingCacheHelper.TABLE,
                new String[] { ArticleProcessingCacheHelper.COLUMN_CONTENT }, WHERE_ID, new String[] { prefixedId },
                null, null, null);
        try {
            // Only the first matching row is read; the finally block closes the cursor even when
            // reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void deleteContent(SQLiteDatabase db, String prefixedId) {
        db.delete(ArticleProcessingCacheHelper.TABLE, WHERE_ID, new String[] { prefixedId });
    }
}
