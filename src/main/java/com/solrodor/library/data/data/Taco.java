/*
 * Describes one topic feed through the key and name inherited from Container plus an ad id, icon
 * text, tracking id, category and selected flag. The public constructor sets everything but the
 * category; Builder and createEmptyTacoWithKey set only key, name and category, leaving the rest
 * null and unselected. Equality compares every field, while the hash uses only the key.
 */
package com.solrodor.library.data.data;

/**
 * One topic feed as the user sees it. Two tacos with the same values are equal.
 */
public class Taco extends Container {

    private Category category;
    private String adId;
    private String iconText;
    private String trackingId;
    private boolean selectedContainer;

    public Taco(String key, String name, String adId, String iconText, String trackingId,
                boolean selectedContainer) {
        this.key = key;
        this.name = name;
        this.adId = adId;
        this.iconText = iconText;
        this.trackingId = trackingId;
        this.selectedContainer = selectedContainer;
    }

    public static Taco createEmptyTacoWithKey(String key) {
        return new Builder().setKey(key).build();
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

    public boolean isSelectedContainer() {
        return selectedContainer;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Taco)) {
            return false;
        }
        Taco other = (Taco) o;
        // Category is compared by reference with ==, and strings go through same, which treats two
        // nulls as equal.
        return same(key, other.key) && same(name, other.name) && category == other.category
                && same(adId, other.adId) && same(iconText, other.iconText)
                && same(trackingId, other.trackingId) && selectedContainer == other.selectedContainer;
    }

    @Override
    public int hashCode() {
        // Hashing the key alone keeps equals and hashCode consistent, since equal tacos always
        // have equal keys; a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static class Builder {
        private String key;
        private String name;
        private Category category;

        public Builder setTacoName(String name) {
            this.name = name;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setCategory(Category category) {
            this.category = category;
            return this;
        }

        public Taco build() {
            Taco taco = new Taco(key, name, null, null, null, false);
            // The constructor has no category parameter, so the category is set on the built
            // object directly.
            taco.category = category;
            return taco;
        }
    }
}
