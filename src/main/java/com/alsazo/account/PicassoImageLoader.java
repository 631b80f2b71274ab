/*
 * Adapts the ImageLoader interface to Picasso and holds the context Picasso needs.
 */
package com.alsazo.account;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads avatars with Picasso.
 */
public class PicassoImageLoader implements ImageLoader {

    private final Context context;

    public PicassoImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load(String imageUrl, ImageView image) {
        // Picasso.with returns the shared Picasso instance; the image is fetched and set into the
        // view asynchronously.
        Picasso.with(context).load(imageUrl).into(image);
    }
}
