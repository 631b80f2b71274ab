/*
 * Shows gallery thumbnails in a RecyclerView: setImages copies images from a deque into the
 * adapter's own list, and every position uses the single thumbnail view type. Each holder gets the
 * shared PhotoClickListener at creation and is bound to the image at its position.
 */
package com.solrodor.news.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.activity.gallery.PhotoClickListener;
import com.solrodor.news.ui.adapter.holder.ImageGalleryViewHolder;
import com.newcastle.chronicle.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryViewHolder> {
    /**
     * The only view type; getItemViewType always returns it, so createImageHolder's switch always
     * reaches its case.
     */
    private static final int TYPE_THUMB = 1;

    private final PhotoClickListener galleryListener;
    private final List<ImageContentType> images = new ArrayList<>();

    public ImageGalleryAdapter(PhotoClickListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    @Override
    public ImageGalleryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createImageHolder(parent, viewType);
    }

    /**
     * Inflates list_item_photo_gallery without attaching it to parent; any view type other than 1
     * leaves the holder null.
     */
    public ImageGalleryViewHolder createImageHolder(final ViewGroup parent, final int viewType) {
        ImageGalleryViewHolder holder = null;
        
        switch (viewType) {
            case TYPE_THUMB:
                View viewThumb = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_gallery, parent, false);
                holder = new ImageGalleryViewHolder(viewThumb, galleryListener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageGalleryViewHolder holder, final int position) {
        bindImageHolder(holder, position);
    }

    public void bindImageHolder(final ImageGalleryViewHolder holder, final int position) {
        holder.bind(images.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_THUMB;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Copies in the deque's iteration order, head first, so position 0 is the head element and
     * later changes to the deque are not seen. Clearing first makes this a full replacement, after
     * which every row is redrawn.
     */
    public void setImages(ArrayDeque<ImageContentType> images) {
        if (!this.images.isEmpty()) {
            this.images.clear();
        }

        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public ImageContentType getImage(int position) {
        // Out-of-range positions give null instead of throwing. Example: with 3 images, positions
        // -1 and 3 both return null.
        return position >= 0 && position < getItemCount() ? this.images.get(position) : null;
    }

}
