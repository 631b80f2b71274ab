/*
 * Holds one article entry for a list, with name, url, summary, section and optional image, plus
 * mutable selected and visible flags.
 */
package com.solrodor.news.model;

import com.solrodor.library.data.data.Item;

public class ArticleListItem implements Item {

    private String name;
    private String section;
    private String summary;
    private boolean selected;
    private boolean visible;
    private String url;
    private String imageUrl;

    /**
     * Summary-based entry: starts hidden and unselected, and imageUrl stays null.
     */
    public ArticleListItem(String name, String summary, String url, String section) {
        this.name = name;
        this.summary = summary;
        this.section = section;
        this.visible = false;
        this.selected = false;
        this.url = url;
    }

    /**
     * Image-based entry: summary is empty, selection comes from the caller, and visible keeps its
     * false default.
     */
    public ArticleListItem(String name, String url, boolean selected, String imageUrl, String section) {
        this.name = name;
        this.section = section;
        this.summary = "";
        this.selected = selected;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() { return url; }

    public String getSummary() {
        return summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Visibility and selection are the only fields that change after construction.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getImageUrl() { return imageUrl; }

}
