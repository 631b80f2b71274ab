package com.solrodor.library.data.data;

import java.util.List;

/**
 * A photo gallery as loaded from the database: its images in order.
 */
public class PhotoGalleryContentType {

    private final List<ImageContentType> images;

    public PhotoGalleryContentType(List<ImageContentType> images) {
        // Keeps the given list itself, so later changes to it show here.
        this.images = images;
    }

    public List<ImageContentType> getImages() {
        return images;
    }
}
