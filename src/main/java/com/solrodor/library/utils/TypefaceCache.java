package com.solrodor.library.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * Prevents double loading of typefaces to save memory.
 */
public class TypefaceCache {

    /**
     * Soft references let the garbage collector reclaim typefaces under memory pressure. A cleared
     * entry is reloaded on the next request.
     */
    private final static Hashtable<String, SoftReference<Typeface>> typefaces =
            new Hashtable<>();


    /**
     * Used to load a typeface from a cached location rather than Asset file. Loading a typeface takes up memory and
     * storing previously loaded typefaces prevents double loading.
     *
     * @param context     used to access the fonts folder and the assets.
     * @param fontAssetId filename of the asset font to be loaded,
     *                    or fontfile if iconFont
     * @return {@link Typeface} object that has been loaded.
     */
    public static Typeface getTypeface(Context context, String fontAssetId) {
        synchronized (typefaces) {
            SoftReference<Typeface> typefaceReference = typefaces.get(fontAssetId);
            Typeface typeface = (typefaceReference == null) ? null : typefaceReference.get();
            // A missing key and a collected reference both lead to a reload.
            if (typeface == null) {
                // A downloaded icon font in the fonts dir takes precedence over an asset of the
                // same name.
                if (IconFontFiles.hasIconFont(context, fontAssetId)) {
                    typeface = Typeface.createFromFile(
                            new File(IconFontFiles.getFontsDir(context), fontAssetId));
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontAssetId);
                }
                // Cache the loaded typeface
                typefaces.put(fontAssetId, new SoftReference<>(typeface));
            }

            return typeface;
        }
    }

    public static Typeface reloadTypeface(Context context, String fontfile) {
        // The remove runs outside the lock, but getTypeface then loads and caches a fresh instance
        // under the lock.
        typefaces.remove(fontfile);
        return getTypeface(context, fontfile);
    }
}
