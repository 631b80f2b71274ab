package com.solrodor.library.data.data;

/**
 * Content block types and video sub-types, by the name the server sends.
 */
public enum ContentType {
    PARAGRAPH("paragraph"),
    IMAGE("image"),
    VIDEO("video"),
    PHOTO_GALLERY("gallery"),
    TWITTER("twitter"),
    INSTAGRAM("instagram"),
    /**
     * YOUTUBE_VIDEO and BRIGHTCOVE_VIDEO are video sub-type names, not block types.
     */
    YOUTUBE_VIDEO("youtube"),
    BRIGHTCOVE_VIDEO("brightcove");

    private final String name;

    ContentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The comparison ignores case, like every other comparison of server type names.
     */
    public boolean isContentType(String type) {
        // A null type gives false.
        return name.equalsIgnoreCase(type);
    }
}
