package com.solrodor.library.data.data.articles.model;

/**
 * One topic of a "nativeMobile" group's "content" array, read by Gson; its category is the key of
 * the group it is listed under.
 */
public class TacoServerObject {

    private String key;
    private String name;
    private String adId;
    private String iconText;
    private String trackingId;
    /**
     * This is false when the JSON leaves it out.
     */
    private boolean selected;
    /**
     * Gson skips transient fields both when reading and when writing, so this is null after
     * parsing until setCategory stores the enclosing group's key.
     */
    private transient String category;

    public TacoServerObject(String key, String name, String category, String adId, String iconText,
                            String trackingId, boolean selected) {
        this.key = key;
        this.name = name;
        this.category = category;
        this.adId = adId;
        this.iconText = iconText;
        this.trackingId = trackingId;
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getAdId() {
        return adId;
    }

    public String getIconText() {
        return iconText;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * @return whether the server selects this topic by default
     */
    public boolean isSelected() {
        return selected;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
