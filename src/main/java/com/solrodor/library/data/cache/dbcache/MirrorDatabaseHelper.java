/*
 * Opens the app's single SQLite cache database and hands schema work to the per-table helper
 * classes. onCreate asks each helper to create its tables, while onUpgrade passes the version pair
 * to LegacyHelper and then to every table helper in a fixed order. Foreign key enforcement is
 * switched on when a connection is configured and again when a writable one opens. query builds a
 * SELECT over one table on the readable database.
 */
package com.solrodor.library.data.cache.dbcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Build;

import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleProcessingCacheHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.GalleryImageContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.LegacyHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.utils.GeneralUtils;

/**
 * Database Helper class for all functionality.
 */
public class MirrorDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = MirrorDatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "MirrorDatabase.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions the next
     * time the database opens; a fresh install goes through onCreate at this version instead.
     */
    public static final int DATABASE_VERSION = 14;

    private final Context context;

    /**
     * @param context     context to use for database access.
     */
    public MirrorDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        TacoHelper.onCreate(database);
        ArticleTypeHelper.onCreate(database);
        ContentTypeHelper.onCreate(database);
        PhotoGalleryContentTypeHelper.onCreate(database);
        GalleryImageContentTypeHelper.onCreate(database);
        ArticleProcessingCacheHelper.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // LegacyHelper runs first and is the only upgrade step given the context; onCreate has no
        // legacy step.
        LegacyHelper.onUpgrade(context, database, oldVersion, newVersion);
        TacoHelper.onUpgrade(database, oldVersion, newVersion);
        ArticleTypeHelper.onUpgrade(database, oldVersion, newVersion);
        ContentTypeHelper.onUpgrade(database, oldVersion, newVersion);
        PhotoGalleryContentTypeHelper.onUpgrade(database, oldVersion, newVersion);
        GalleryImageContentTypeHelper.onUpgrade(database, oldVersion, newVersion);
        ArticleProcessingCacheHelper.onUpgrade(database, oldVersion, newVersion);
    }

    public Cursor query(String tableName, String[] projection, String whereClause, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);
        // getReadableDatabase can create or upgrade the database on first use, and the returned
        // Cursor is the caller's to close.
        return builder.query(getReadableDatabase(), projection, whereClause, selectionArgs,
                              groupBy, having, orderBy);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // On writable connections this repeats what onConfigure already set.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (GeneralUtils.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            db.setForeignKeyConstraintsEnabled(true);
        } else {
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }
}
