/*
 * Fades an empty-state view in and out. On show it plays an animated satellite on Lollipop and
 * newer, and sets a static satellite image on older versions.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;

public class NoArticlesSatelliteController {

    private View view;
    private ImageView satelliteImage;

    public NoArticlesSatelliteController(View view) {
        this.view = view;

        satelliteImage = ButterKnife.findById(view, R.id.no_articles_satellite_image_view);
    }

    public void show() {
        ToolbarUtils.fadeIn(view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startSatelliteAnimation();
        } else {
            satelliteImage.setImageResource(R.drawable.ic_satellite);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void startSatelliteAnimation() {
        Context context = view.getContext();
        Resources resources = view.getResources();

        // The drawable is loaded with the context theme so themed values resolve, and the cast
        // requires the resource to be an AnimatedVectorDrawable or it throws ClassCastException.
        // It is fetched again on every show and started right after it is set on the image.
        AnimatedVectorDrawable animated = (AnimatedVectorDrawable) resources.getDrawable(R.drawable.ic_animated_satellite, context.getTheme());
        satelliteImage.setImageDrawable(animated);
        animated.start();
    }

    public void hide() {
        ToolbarUtils.fadeOut(view);
    }
}
