/*
 * Defines how an image URL is loaded into an ImageView; DEFAULT loads nothing and only logs a
 * warning that no loader was supplied.
 */
package com.alsazo.account;

import android.widget.ImageView;

public interface ImageLoader {

    void load(String imageUrl, ImageView image);

    ImageLoader DEFAULT = new ImageLoader() {
        @Override
        public void load(String imageUrl, ImageView image) {
            Logger.warn("ImageLoader", "Any image Loader provided. " +
                    "Please read readme.md how add imageLoaders");
        }
    };
}
