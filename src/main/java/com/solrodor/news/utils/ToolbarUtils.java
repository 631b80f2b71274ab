/*
 * Static helpers for toolbar styling, icon and bitmap tinting, view fading and screen
 * measurements. setupBackToolbar and its settings, developer and compat variants all go through
 * applyToolbarStyle. That method sets the title and colours, installs the back arrow, tints the
 * navigation and overflow icons and tags the navigation button through ViewUtils. fadeIn and
 * fadeOut share each view's animator, and fadeOut sets the view to GONE when its animation ends.
 * The remaining helpers act only on what they are given: a drawable, a bitmap, resources, a theme
 * or a view's context chain.
 */
package com.solrodor.news.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.solrodor.library.utils.GeneralUtils;
import com.newcastle.chronicle.R;

public class ToolbarUtils
{
    public static void styleToolbar(Toolbar toolbar, Context context)
    {
        toolbar.setTitle("");
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setBackgroundColor(context.getResources().getColor(com.brightcove.player.R.color.white));
        Drawable backArrow = ContextCompat.getDrawable(context, R.drawable.arrow_back);
        if (backArrow != null)
        {
            // MULTIPLY multiplies the arrow's pixels by the primary colour, so white areas take
            // that colour and black areas stay black.
            backArrow.setColorFilter(ContextCompat.getColor(context, R.color.primary_color), PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationIcon(backArrow);
        }
    }

    public static void tintDrawable(Drawable drawable, int color, Resources res, Resources.Theme theme)
    {
        // color is a resource id resolved against the theme here. mutate detaches the drawable
        // from state shared with other drawables loaded from the same resource before the tint is
        // set.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), ResourcesCompat.getColor(res, color, theme));
    }

    public static Bitmap tintBitmap(Bitmap original, int color)
    {
        Paint paint = new Paint();
        // SRC_IN keeps the original's alpha and replaces every visible pixel with color, so the
        // result is a flat silhouette. Here color is a colour value, not a resource id.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // The result is a new ARGB_8888 bitmap of the same size; the original is neither changed
        // nor recycled.
        Bitmap tinted = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tinted);
        canvas.drawBitmap(original, 0, 0, paint);
        return tinted;
    }

    public static void recycleBitmap(Bitmap bitmap)
    {
        // A null bitmap or an already recycled one is ignored, so calling this twice is harmless.
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    public static void styleMenuIcons(Toolbar toolbar, Context context)
    {
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color));

        // A navigation icon and an overflow icon must already be present, because both results are
        // dereferenced directly.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.toolbar_media_color), PorterDuff.Mode.SRC_IN);
        toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(context, R.color.toolbar_media_color), PorterDuff.Mode.SRC_IN);

        ViewUtils.tagNavigationButton(toolbar, "menu_button");
    }

    public static void setupBackToolbar(Toolbar toolbar, Context context, String title)
    {
        // Title, arrow and overflow icon all use toolbar_media_color on a primary_color
        // background, and the navigation button is tagged "menu_back_button".
        applyToolbarStyle(context, toolbar, title,
                          R.color.toolbar_media_color,
                          R.color.primary_color,
                          ResourcesCompat.getDrawable(context.getResources(), R.drawable.arrow_back, context.getTheme()),
                          R.color.toolbar_media_color,
                          R.color.toolbar_media_color,
                          "menu_back_button");
    }

    public static void setupBackToolbarCompat(Toolbar toolbar, Context context, String title)
    {
        setupBackToolbar(toolbar, context, title);
    }
    
    public static void setupSettingsToolbar(Toolbar toolbar, Context context)
    {
        setupBackToolbar(toolbar, context, context.getString(R.string.drawer_item_settings));
    }

    public static void setupDeveloperToolbar(Toolbar toolbar, Context context)
    {
        setupBackToolbar(toolbar, context, context.getString(R.string.settings_developer_entry));
    }

    private static void applyToolbarStyle(Context context,
                                          Toolbar toolbar,
                                          String title,
                                          int titleColorRes,
                                          int backgroundColorRes,
                                          Drawable navigationIcon,
                                          int navigationColorRes,
                                          int iconColorRes,
                                          String tag)
    {
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ResourcesCompat.getColor(context.getResources(), titleColorRes, context.getTheme()));
        toolbar.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), backgroundColorRes, context.getTheme()));

        // A null icon keeps whatever navigation icon the toolbar already has, and that icon is
        // still tinted below.
        if (navigationIcon != null)
        {
            toolbar.setNavigationIcon(navigationIcon);
        }

        // The icon is read back from the toolbar so that the tint reaches the icon actually
        // installed, whether it is new or existing.
        Drawable backArrow = toolbar.getNavigationIcon();
        if (backArrow != null)
        {
            backArrow.setColorFilter(ContextCompat.getColor(context, navigationColorRes), PorterDuff.Mode.SRC_IN);
        }

        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null)
        {
            overflow.setColorFilter(ContextCompat.getColor(context, iconColorRes), PorterDuff.Mode.SRC_IN);
        }

        ViewUtils.tagNavigationButton(toolbar, tag);
    }

    public static boolean isLandscape(Resources resources)
    {
        return Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation;
    }

    public static boolean isTablet(Context context)
    {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void fadeIn(final View view)
    {
        // Only a view that is fully visible is skipped. A view that is partly faded, for example
        // VISIBLE at alpha 0.6, jumps to 0 and fades to 1 over 200 ms.
        if (!isVisibleOpaque(view))
        {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.0f);
            // The view's animator is shared, so a listener left by fadeOut is dropped first.
            view.animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(200).setListener(null).start();
        }
    }

    public static void fadeOut(final View view)
    {
        if (!isGone(view))
        {
            // A view that is INVISIBLE or mid-fade is first shown at full opacity, so each
            // fade-out always runs from 1 to 0 before the view is set to GONE.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0f);
            view.animate().alpha(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(200).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    public static boolean isVisibleOpaque(View view)
    {
        // This is an exact float comparison; an alpha of 1.0f is reached both by setAlpha and at
        // the end of fadeIn's animation.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f;
    }

    public static boolean isGone(View view)
    {
        return view.getVisibility() == View.GONE;
    }

    public static int getActionBarHeight(Resources resources, Resources.Theme theme)
    {
        int result = 0;
        TypedValue typedValue = new TypedValue();
        // If the theme does not resolve actionBarSize, 0 is returned. Otherwise the resolved
        // dimension is converted to pixels for the current display metrics.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
        {
            result = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.getDisplayMetrics());
        }
        return result;
    }

    public static int getStatusBarHeight(Resources resources)
    {
        int result;
        // The system's status_bar_height dimen is looked up by name. If it is missing, 24 dp is
        // used on M and later and 25 dp before, converted through GeneralUtils.dpToPx.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = resources.getDimensionPixelSize(resourceId);
        }
        else
        {
            int defaultDimension = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25;
            result = (int) GeneralUtils.dpToPx(defaultDimension);
        }
        return result;
    }

    public static Activity findActivity(View view)
    {
        Context context = view.getContext();
        // A view's context can be a wrapper around its activity, such as a theme wrapper, so base
        // contexts are followed until an Activity is found. null is returned if the chain ends
        // without one, as with an application context.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
