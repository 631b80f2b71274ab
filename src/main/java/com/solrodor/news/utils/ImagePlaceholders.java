/*
 * Builds solid-colour rectangle drawables for use as image placeholders. Each rectangle is sized
 * to keep the image's aspect ratio at a width measured earlier. measureWhenLaidOut stores a view's
 * measured width under a key after its next layout. createPlaceholder later reads that width back
 * from the static cache and scales the height from the image's real size. When no width is cached
 * yet, or any size is not positive, the large logo dimensions are used instead.
 */
package com.solrodor.news.utils;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.newcastle.chronicle.R;

import java.util.HashMap;
import java.util.Map;

public class ImagePlaceholders
{
    /**
     * A process-wide cache that is read and written only through the synchronized accessors below;
     * its entries are never removed.
     */
    private static Map<String, Integer> widthCache = new HashMap<>();

    public static Drawable createPlaceholder(Resources resources, Resources.Theme theme, String key, int width, int height, int color)
    {
        int placeholderColor = ResourcesCompat.getColor(resources, color, theme);
        // A key with no cached width yields 0, which makes computePlaceholderSize fall back to the
        // logo size.
        int[] dimensions = computePlaceholderSize(resources, getCachedWidth(key), width, height);
        return createColorRect(placeholderColor, dimensions[0], dimensions[1]);
    }

    public static Drawable createDefaultPlaceholder(Resources resources, Resources.Theme theme)
    {
        return createColorRect(ResourcesCompat.getColor(resources, R.color.placeholder_color, theme),
                               resources.getDimensionPixelSize(R.dimen.placeholder_logo_large_width),
                               resources.getDimensionPixelSize(R.dimen.placeholder_logo_large_height));
    }

    /**
     * The parameter width is the cached view width, and realWidth and realHeight are the image's
     * own size.
     */
    public static int[] computePlaceholderSize(Resources resources, int width, int realWidth, int realHeight)
    {
        int dimensions[] = new int[2];

        if (realWidth <= 0 || realHeight <= 0 || width <= 0)
        {
            dimensions[0] = resources.getDimensionPixelSize(R.dimen.placeholder_logo_large_width);
            dimensions[1] = resources.getDimensionPixelSize(R.dimen.placeholder_logo_large_height);
        }
        else
        {
            dimensions[0] = width;
            // Integer division truncates the height. For example, a cached width of 300 and an
            // image of 1200x800 give 300 x 200, and 300 with 1000x333 gives 99.
            dimensions[1] = dimensions[0] * realHeight / realWidth;
        }

        return dimensions;
    }

    protected static ShapeDrawable createColorRect(int color, int width, int height)
    {
        ShapeDrawable rect = new ShapeDrawable();
        rect.setShape(new RectShape());
        rect.setColorFilter(color, PorterDuff.Mode.ADD);
        rect.setIntrinsicWidth(width);
        rect.setIntrinsicHeight(height);
        rect.invalidateSelf();
        return rect;
    }

    public static synchronized Integer getCachedWidth(final String key)
    {
        return widthCache.containsKey(key) ? widthCache.get(key) : 0;
    }

    public static synchronized Integer cacheWidth(final String key, final int val)
    {
        // Returns the width previously stored for the key, or null if there was none.
        return widthCache.put(key, val);
    }

    public static void measureWhenLaidOut(final String key, final View view)
    {
        // Registration is skipped only when a positive width is cached. A stored 0, which means
        // the view measured at zero width, leaves the check open, so a later call registers again.
        if (ImagePlaceholders.getCachedWidth(key) <= 0)
        {
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    ImagePlaceholders.cacheWidth(key, view.getMeasuredWidth());
                    // The listener removes itself after the first layout, so each registration
                    // records exactly one width, even if that width is 0.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
