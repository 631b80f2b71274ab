package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First upgrade step: drops the tables that older versions kept and the current schema does not
 * have, so an upgraded database ends with the same tables as a new one.
 */
public class LegacyHelper {

    private static final List<String> CURRENT_TABLES = Arrays.asList(TacoHelper.TABLE,
            TacoHelper.ON_BOARDING_TABLE, ArticleTypeHelper.TABLE, ContentTypeHelper.TABLE,
            PhotoGalleryContentTypeHelper.TABLE, GalleryImageContentTypeHelper.TABLE,
            ArticleProcessingCacheHelper.TABLE);

    public static void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> legacyTables = new ArrayList<>();
        // Names starting with sqlite_ are SQLite's own tables, such as sqlite_sequence, which
        // backs AUTOINCREMENT, so they are left out of the drop list.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[] { "table", "sqlite_%" });
        try {
            while (cursor.moveToNext()) {
                String table = cursor.getString(0);
                // android_metadata is the locale table that Android keeps in every database it
                // opens, so it is never dropped.
                if (!CURRENT_TABLES.contains(table) && !"android_metadata".equals(table)) {
                    legacyTables.add(table);
                }
            }
        } finally {
            cursor.close();
        }
        // Drops run only after the cursor on sqlite_master is closed, so the schema does not
        // change while it is being read.
        for (String table : legacyTables) {
            // Doubling any embedded quote keeps the name a single quoted identifier.
            db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
        }
    }
}
