/*
 * Stores the topic list and the onboarding pages in two SQLite tables and reads them back as Taco,
 * TacoServerObject and OnBoardingPage objects. The write methods use the SQLiteDatabase the caller
 * passes in. The reads and the two selection changers open the helper's own database instead. Each
 * row carries a position taken from the server's list order, and every read sorts by it, so lists
 * come back in the order the server sent them. Each taco row keeps both the server's default
 * selection and the user's own, and a refresh of an existing row leaves the user's choice alone.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.articles.model.TacoServerObject;
import com.solrodor.library.data.data.tacos.OnBoardingPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The table of tacos (topics), one row per topic and group, with the user's selection, and the
 * table of onboarding pages.
 */
public class TacoHelper {

    public static final String TOP_STORIES_CONTAINER_KEY = "top-stories";
    /** The topic group whose teams are all deselected when the user deselects the group itself. */
    public static final String FOOTBALL_TEAMS_GROUP_KEY = "football";

    public static final String TABLE = "taco";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_NAME = "name";
    /**
     * selected holds the user's choice and default_selected the server's, each stored as 1 or 0;
     * every selection query compares with 1.
     */
    public static final String COLUMN_SELECTED = "selected";
    public static final String COLUMN_DEFAULT_SELECTED = "default_selected";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_AD_ID = "ad_id";
    public static final String COLUMN_ICON_TEXT = "icon_text";
    public static final String COLUMN_TRACKING_ID = "tracking_id";
    /**
     * last_request_time and etag are written only by updateLastRequestTimeAndETag; persistTacos
     * leaves them untouched on existing rows.
     */
    public static final String COLUMN_LAST_REQUEST_TIME = "last_request_time";
    public static final String COLUMN_ETAG = "etag";

    public static final String ON_BOARDING_TABLE = "on_boarding_page";
    public static final String COLUMN_PAGE = "page";

    private final MirrorDatabaseHelper databaseHelper;
    private final Gson gson = new Gson();

    public TacoHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair (key, category) lets the same key appear in several groups, one row in
        // each, and persistTacos finds rows by this same pair; _id is only a row number and
        // nothing here looks rows up by it.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_KEY + " TEXT NOT NULL, " + COLUMN_CATEGORY + " TEXT, " + COLUMN_NAME + " TEXT, "
                + COLUMN_SELECTED + " INTEGER, " + COLUMN_DEFAULT_SELECTED + " INTEGER, "
                + COLUMN_POSITION + " INTEGER, " + COLUMN_AD_ID + " TEXT, " + COLUMN_ICON_TEXT + " TEXT, "
                + COLUMN_TRACKING_ID + " TEXT, " + COLUMN_LAST_REQUEST_TIME + " INTEGER, "
                + COLUMN_ETAG + " TEXT, UNIQUE (" + COLUMN_KEY + ", " + COLUMN_CATEGORY + "))");
        // Onboarding pages are keyed by their list index, so position is both the primary key and
        // the sort order.
        db.execSQL("CREATE TABLE " + ON_BOARDING_TABLE + " (" + COLUMN_POSITION + " INTEGER PRIMARY KEY, "
                + COLUMN_PAGE + " TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so the user's selections
        // and the onboarding pages are gone until the next refresh writes them again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ON_BOARDING_TABLE);
        onCreate(db);
    }

    /**
     * Writes the tacos in list order. A taco already stored under the same key and group keeps the
     * user's selection; a new one starts with the server's default selection.
     */
    public void persistTacos(SQLiteDatabase db, List<TacoServerObject> tacos) {
        for (int i = 0; i < tacos.size(); i++) {
            TacoServerObject taco = tacos.get(i);
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, taco.getName());
            values.put(COLUMN_DEFAULT_SELECTED, taco.isSelected());
            // Position is the index in the given list, so a later read orders rows as this list
            // did; tacos missing from the list keep their old position.
            values.put(COLUMN_POSITION, i);
            values.put(COLUMN_AD_ID, taco.getAdId());
            values.put(COLUMN_ICON_TEXT, taco.getIconText());
            values.put(COLUMN_TRACKING_ID, taco.getTrackingId());
            // The update runs first, and its values leave out selected, so an existing row keeps
            // the user's choice while its name, position, default and ad data follow the server;
            // for example, a taco at index 2 that the user turned off stays off but moves to
            // position 2.
            int updated = db.update(TABLE, values, COLUMN_KEY + " = ? AND " + COLUMN_CATEGORY + " = ?",
                    new String[] { taco.getKey(), taco.getCategory() });
            // No row matched the key and group, so the row is new: key and category are added and
            // selected starts equal to the server's default.
            if (updated == 0) {
                values.put(COLUMN_KEY, taco.getKey());
                values.put(COLUMN_CATEGORY, taco.getCategory());
                values.put(COLUMN_SELECTED, taco.isSelected());
                db.insert(TABLE, null, values);
            }
        }
    }

    /**
     * Deletes the tacos of every group that is not in the given set.
     */
    public void removeTopicGroupsNotNeeded(SQLiteDatabase db, Set<String> groupKeys) {
        // Builds one placeholder per group, so three keys give "?, ?, ?" and the keys are bound as
        // arguments instead of being written into the SQL.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < groupKeys.size(); i++) {
            placeholders.append(i == 0 ? "?" : ", ?");
        }
        // Rows with no group are deleted too, because NOT IN never matches a NULL category.
        db.delete(TABLE, COLUMN_CATEGORY + " IS NULL OR " + COLUMN_CATEGORY + " NOT IN (" + placeholders + ")",
                groupKeys.toArray(new String[groupKeys.size()]));
    }

    public List<TacoServerObject> getUserSelectedTacos() {
        List<TacoServerObject> result = new ArrayList<>();
        Cursor cursor = query(COLUMN_SELECTED + " = 1", null);
        try {
            while (cursor.moveToNext()) {
                // The selected flag is passed as true because the query returns only selected
                // rows.
                result.add(new TacoServerObject(text(cursor, COLUMN_KEY), text(cursor, COLUMN_NAME),
                        text(cursor, COLUMN_CATEGORY), text(cursor, COLUMN_AD_ID), text(cursor, COLUMN_ICON_TEXT),
                        text(cursor, COLUMN_TRACKING_ID), true));
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
        return result;
    }

    public void resetUsersSelectionToDefault(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // Only rows whose server default is on are switched on; rows whose default is off keep
        // whatever selection they have.
        values.put(COLUMN_SELECTED, 1);
        db.update(TABLE, values, COLUMN_DEFAULT_SELECTED + " = 1", null);
    }

    public void updateLastRequestTimeAndETag(SQLiteDatabase db, String tacoKey, Long lastRequestTime, String eTag) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_REQUEST_TIME, lastRequestTime);
        values.put(COLUMN_ETAG, eTag);
        // Matches by key alone, so every group's row for that key gets the same time and ETag.
        db.update(TABLE, values, COLUMN_KEY + " = ?", new String[] { tacoKey });
    }

    /**
     * @return the key of the first selected taco, or null when none is selected
     */
    public String getFirstTacoKey() {
        // Selected tacos come sorted by position, so the first is the lowest position across all
        // groups.
        List<Taco> tacos = getSelectedTacos();
        return tacos.isEmpty() ? null : tacos.get(0).getKey();
    }

    public void changeTacoSelection(String key, boolean selected) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SELECTED, selected);
        // Matches by key alone, so a topic listed in several groups is selected or deselected in
        // all of them at once.
        databaseHelper.getWritableDatabase().update(TABLE, values, COLUMN_KEY + " = ?", new String[] { key });
    }

    public void disableAllFootballTeams() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SELECTED, false);
        // COLLATE NOCASE lets the group key match in any letter case, such as "Football"; only
        // selected changes, not default_selected.
        databaseHelper.getWritableDatabase().update(TABLE, values, COLUMN_CATEGORY + " = ? COLLATE NOCASE",
                new String[] { FOOTBALL_TEAMS_GROUP_KEY });
    }

    public List<Taco> getTacosWith(String topicGroup) {
        // Returns every row of the group, selected or not, each with its own selection flag.
        return readTacos(query(COLUMN_CATEGORY + " = ?", new String[] { topicGroup }));
    }

    public List<Taco> getSelectedTacos() {
        return readTacos(query(COLUMN_SELECTED + " = 1", null));
    }

    /**
     * @return the first taco stored under the key, or null
     */
    public Taco getTaco(String key) {
        // A key may have one row per group; the row with the lowest position wins.
        List<Taco> tacos = readTacos(query(COLUMN_KEY + " = ?", new String[] { key }));
        return tacos.isEmpty() ? null : tacos.get(0);
    }

    /**
     * Replaces the stored onboarding pages; a null list leaves them as they are.
     */
    public void persistOnBoardingPages(SQLiteDatabase db, List<OnBoardingPage> pages) {
        if (pages == null) {
            return;
        }
        // Deleting first means an empty list clears the table and a shorter list leaves no old
        // pages behind.
        db.delete(ON_BOARDING_TABLE, null, null);
        for (int i = 0; i < pages.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_POSITION, i);
            // Each page is stored as Gson JSON and read back with the same Gson in
            // getOnBoardingPages.
            values.put(COLUMN_PAGE, gson.toJson(pages.get(i)));
            db.insert(ON_BOARDING_TABLE, null, values);
        }
    }

    public List<OnBoardingPage> getOnBoardingPages() {
        List<OnBoardingPage> pages = new ArrayList<>();
        // Ordering by position returns the pages in the order persistOnBoardingPages received
        // them.
        Cursor cursor = databaseHelper.getReadableDatabase().query(ON_BOARDING_TABLE, null, null, null, null,
                null, COLUMN_POSITION);
        try {
            while (cursor.moveToNext()) {
                pages.add(gson.fromJson(text(cursor, COLUMN_PAGE), OnBoardingPage.class));
            }
        } finally {
            cursor.close();
        }
        return pages;
    }

    private Cursor query(String selection, String[] selectionArgs) {
        // Every taco read goes through here, selecting all columns and sorting by position.
        return databaseHelper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null,
                COLUMN_POSITION);
    }

    private static List<Taco> readTacos(Cursor cursor) {
        List<Taco> tacos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                tacos.add(new Taco(text(cursor, COLUMN_KEY), text(cursor, COLUMN_NAME), text(cursor, COLUMN_AD_ID),
                        text(cursor, COLUMN_ICON_TEXT), text(cursor, COLUMN_TRACKING_ID),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SELECTED)) == 1));
            }
        } finally {
            cursor.close();
        }
        return tacos;
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
        // column, so a renamed column fails at once instead of reading the wrong one.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
