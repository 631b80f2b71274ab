/*
 * Holds an article's lead media as mutable fields set one by one: the kind, a small and a large
 * image URL, and the parsed content object. LeadMediaType maps a server type name onto the kind,
 * reusing the ContentType names.
 */
package com.solrodor.library.data.data;

/**
 * An article's lead image, video or gallery, with the two image URLs its teasers show.
 */
public class LeadMedia {

    public enum LeadMediaType {
        IMAGE(ContentType.IMAGE.getName()),
        VIDEO(ContentType.VIDEO.getName()),
        GALLERY(ContentType.PHOTO_GALLERY.getName()),
        NONE("none");

        private final String value;

        LeadMediaType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * @return the type whose value equals the name ignoring case, or NONE for any other name
         */
        public static LeadMediaType fromName(String name) {
            // Values are tried in declaration order, and a name that matches none falls to NONE;
            // null also gives NONE, since equalsIgnoreCase(null) is false. Example: "Gallery"
            // matches GALLERY through "gallery", while "youtube" gives NONE.
            for (LeadMediaType type : values()) {
                if (type.value.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    private LeadMediaType leadMediaType;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * Every field is null until set, and the getters return whatever was last set, with no
     * defaults.
     */
    private LeadMediaContent leadMediaContent;

    public LeadMediaType getLeadMediaType() {
        return leadMediaType;
    }

    public void setLeadMediaType(LeadMediaType leadMediaType) {
        this.leadMediaType = leadMediaType;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public LeadMediaContent getLeadMediaContent() {
        return leadMediaContent;
    }

    public void setLeadMediaContent(LeadMediaContent leadMediaContent) {
        this.leadMediaContent = leadMediaContent;
    }
}
