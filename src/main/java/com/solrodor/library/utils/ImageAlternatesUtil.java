package com.solrodor.library.utils;

import android.content.Context;

import com.solrodor.library.data.data.ServerImageContentType;

import java.util.List;

/**
 * Picks the image crop that fits the screen: the narrowest alternate at least as wide as the
 * screen, or the widest one when none is.
 */
public class ImageAlternatesUtil {

    /**
     * Read once in the constructor, so a later rotation or resize does not change what this
     * instance picks.
     */
    private final int screenWidth;

    public ImageAlternatesUtil(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the chosen alternate, or null when the list is null or empty
     */
    public ServerImageContentType.Alternate findAlternate(List<ServerImageContentType.Alternate> alternates) {
        ServerImageContentType.Alternate fitting = null;
        ServerImageContentType.Alternate widest = null;
        if (alternates != null) {
            for (ServerImageContentType.Alternate alternate : alternates) {
                int width = alternate.getWidth();
                // Strict comparisons keep the first of equal widths. With a 1080 px screen, widths
                // 720, 1440, 1200 give 1200; widths 720, 960 give 960 through widest.
                if (width >= screenWidth && (fitting == null || width < fitting.getWidth())) {
                    fitting = alternate;
                }
                if (widest == null || width > widest.getWidth()) {
                    widest = alternate;
                }
            }
        }
        return fitting != null ? fitting : widest;
    }
}
