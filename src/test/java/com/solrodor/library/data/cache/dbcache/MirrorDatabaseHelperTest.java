/*
 * Checks that the helper's upgrade from version 13 turns an existing database back into the schema
 * of a freshly created one. schema() takes a snapshot of the database's own objects as a list of
 * SQL strings, so the snapshot taken before the upgrade and the one taken after compare directly
 * with assertEquals.
 */
package com.solrodor.library.data.cache.dbcache;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MirrorDatabaseHelperTest {

    /**
     * Skips SQLite's internal objects, whose names start with sqlite_, and sorts by name, so the
     * list depends only on the app's tables and indexes and not on the order they were created in.
     */
    private static List<String> schema(SQLiteDatabase db) {
        List<String> schema = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE name NOT LIKE ? ORDER BY name",
                new String[] { "sqlite_%" });
        while (cursor.moveToNext()) {
            schema.add(cursor.getString(0));
        }
        cursor.close();
        return schema;
    }

    @Test
    public void upgradeFromAnOlderVersionEndsInTheSchemaOfANewDatabase() {
        MirrorDatabaseHelper helper = new MirrorDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> created = schema(db);

        // The extra table makes the schema differ from a new database until the upgrade removes
        // it, and the inserted row makes the upgrade run over a taco table that holds data.
        db.execSQL("CREATE TABLE old_articles (id INTEGER)");
        db.execSQL("INSERT INTO taco (key, category, selected) VALUES ('top-stories', 'news', 1)");
        helper.onUpgrade(db, 13, MirrorDatabaseHelper.DATABASE_VERSION);

        assertEquals(created, schema(db));
    }
}
