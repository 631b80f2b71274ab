/*
 * Stores photo galleries that hang off content rows and reads a gallery back with its images. save
 * inserts the gallery row first, because its new id is the key the images are stored under, then
 * hands the images to GalleryImageContentTypeHelper; getPhotoGalleryWith finds the gallery id for
 * a content row and asks that helper for the images. Rows chain by ON DELETE CASCADE from content
 * to gallery to images.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.data.PhotoGalleryContentType;
import com.solrodor.library.data.data.ServerPhotoGalleryContentType;

/**
 * The table of photo galleries, one row per gallery content row; the images are kept by
 * {@link GalleryImageContentTypeHelper}.
 */
public class PhotoGalleryContentTypeHelper {

    public static final String TABLE = "photo_gallery";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CONTENT_FK = "content_fk";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_POSITION = "position";

    private final MirrorDatabaseHelper databaseHelper;

    public PhotoGalleryContentTypeHelper(MirrorDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CONTENT_FK + " INTEGER REFERENCES " + ContentTypeHelper.TABLE + "("
                + ContentTypeHelper.COLUMN_ID + ") ON DELETE CASCADE, " + COLUMN_TITLE + " TEXT, "
                + COLUMN_POSITION + " INTEGER)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores the gallery under its content row, then its images.
     */
    public CompositeId save(SQLiteDatabase db, ServerPhotoGalleryContentType gallery, CompositeId galleryFk,
                            int position) {
        // getData() must not return null; missing attributes still store a gallery row, with a
        // null title and no images.
        ServerPhotoGalleryContentType.Attributes attributes = gallery.getData().getAttributes();
        ContentValues values = new ContentValues();
        // galleryFk's row id fills content_fk, linking the gallery to its content row.
        values.put(COLUMN_CONTENT_FK, galleryFk.raw_id);
        values.put(COLUMN_TITLE, attributes == null ? null : attributes.getTitle());
        values.put(COLUMN_POSITION, position);
        CompositeId galleryId = new CompositeId(TABLE, db.insertOrThrow(TABLE, null, values));
        if (attributes != null && attributes.getImages() != null) {
            GalleryImageContentTypeHelper.save(db, attributes.getImages(), galleryId);
        }
        return galleryId;
    }

    /**
     * @return the gallery stored under the content row, with its images in order; no images when
     * none is stored
     */
    public PhotoGalleryContentType getPhotoGalleryWith(String contentTableId) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // With LIMIT 1, only one gallery row is used if a content row has several.
        Cursor cursor = db.query(TABLE, new String[] { COLUMN_ID }, COLUMN_CONTENT_FK + " = ?",
                new String[] { contentTableId }, null, null, null, "1");
        String galleryId;
        try {
            // The id is read as text because getImages binds it as a query argument; with no
            // gallery row it stays null and the images come back empty.
            galleryId = cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
        return new PhotoGalleryContentType(GalleryImageContentTypeHelper.getImages(db, galleryId));
    }
}
