// Stand-in for the Brightcove player (Video): a video described by its catalog properties.
package com.brightcove.player.model;

import java.util.Collections;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = Collections.unmodifiableMap(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
