package com.solrodor.news.model;

import com.solrodor.library.data.data.Taco;

/**
 * Child row of a drawer section: one topic.
 */
public class DrawerChildItem {
    /**
     * Kept as given; the constructor does not check for null.
     */
    private final Taco taco;

    public DrawerChildItem(Taco taco) {
        this.taco = taco;
    }

    public Taco getTaco() {
        return taco;
    }
}
