package com.solrodor.library.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class IconFontFiles {

    private final static String TAG = IconFontFiles.class.getSimpleName();

    public static final String DOWNLOADED_ICON_FONT = "icons_dynamic.ttf";

    /**
     * Always writes to "icons_dynamic.ttf" and reloads it in TypefaceCache, so that views created
     * from then on draw in it. Write failures are logged and swallowed, so callers are not told.
     */
    public static void saveIconFont(Context context, byte[] data) {
        File iconFontFolder = getFontsDir(context);

        if (!iconFontFolder.exists()) {
            iconFontFolder.mkdir();
        }

        final File file = new File(iconFontFolder, DOWNLOADED_ICON_FONT);

        try {
            FileUtils.saveBytes(file, data);
            TypefaceCache.reloadTypeface(context, file.getName());
        } catch (IOException e) {
            timber.log.Timber.e("Error saving icon font file: " + e.getMessage());
        }
    }

    public static boolean hasIconFont(Context context, String fontFile) {
        return  new File(getFontsDir(context), fontFile).exists();
    }

    public static File getFontsDir(Context context) {
        return new File(context.getFilesDir(), "fonts");
    }

    /**
     * The parsed code is narrowed to a 16-bit char. For example "e900" gives U+E900, while values
     * above FFFF lose their high bits.
     */
    public static String hexToChar(String hex) {
        long code = Long.parseLong(hex, 16);
        return String.valueOf((char)code);
    }

}
