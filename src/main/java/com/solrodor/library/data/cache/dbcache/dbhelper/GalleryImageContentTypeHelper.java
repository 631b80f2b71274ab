/*
 * Stores the images of each photo gallery and reads them back in their original order. save and
 * getImages are static and work on a database handed in; PhotoGalleryContentTypeHelper calls save
 * right after inserting a gallery row and getImages when loading one. The static onCreate and
 * onUpgrade define the table, and an upgrade drops all stored images.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of the images of photo galleries, in gallery order.
 */
public class GalleryImageContentTypeHelper {

    public static final String TABLE = "gallery_image";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_GALLERY_FK = "gallery_fk";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_CAPTION = "caption";
    public static final String COLUMN_CREDIT = "credit";
    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_HEIGHT = "height";

    private final MirrorDatabaseHelper databaseHelper;

    public GalleryImageContentTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        // Each image references its photo_gallery row with ON DELETE CASCADE, so deleting a
        // gallery takes its images with it when SQLite enforces foreign keys.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_GALLERY_FK + " INTEGER REFERENCES " + PhotoGalleryContentTypeHelper.TABLE + "("
                + PhotoGalleryContentTypeHelper.COLUMN_ID + ") ON DELETE CASCADE, " + COLUMN_POSITION + " INTEGER, "
                + COLUMN_LINK + " TEXT, " + COLUMN_CAPTION + " TEXT, " + COLUMN_CREDIT + " TEXT, "
                + COLUMN_WIDTH + " INTEGER, " + COLUMN_HEIGHT + " INTEGER)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    static void save(SQLiteDatabase db, List<ServerPhotoGalleryContentType.GalleryImage> images, CompositeId galleryFk) {
        // The list index becomes the stored position, so images [a, b, c] get positions 0, 1, 2
        // and come back from getImages in that same order.
        for (int i = 0; i < images.size(); i++) {
            ServerPhotoGalleryContentType.GalleryImage image = images.get(i);
            ContentValues values = new ContentValues();
            // galleryFk holds the gallery row's id, which every image of the list shares.
            values.put(COLUMN_GALLERY_FK, galleryFk.raw_id);
            values.put(COLUMN_POSITION, i);
            values.put(COLUMN_LINK, image.getUrl());
            values.put(COLUMN_CAPTION, image.getCaption());
            values.put(COLUMN_CREDIT, image.getCredit());
            values.put(COLUMN_WIDTH, image.getWidth());
            values.put(COLUMN_HEIGHT, image.getHeight());
            // insertOrThrow throws on a failed write; images inserted earlier in this loop are not
            // removed here.
            db.insertOrThrow(TABLE, null, values);
        }
    }

    static List<ImageContentType> getImages(SQLiteDatabase db, String galleryId) {
        List<ImageContentType> images = new ArrayList<>();
        // A null gallery id, as passed when no gallery row exists, yields an empty list without
        // querying.
        if (galleryId == null) {
            return images;
        }
        // galleryId is the gallery's row id as text, compared against gallery_fk.
        Cursor cursor = db.query(TABLE, null, COLUMN_GALLERY_FK + " = ?", new String[] { galleryId }, null, null,
                COLUMN_POSITION);
        try {
            while (cursor.moveToNext()) {
                images.add(new ImageContentType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LINK)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CAPTION)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CREDIT)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WIDTH)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_HEIGHT))));
            }
        } finally {
            cursor.close();
        }
        return images;
    }
}
