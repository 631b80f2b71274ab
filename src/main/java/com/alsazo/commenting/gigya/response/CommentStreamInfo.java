/*
 * Holds stream info entries keyed by article id and compares by map contents, so two instances
 * with equal maps are equal and hash alike.
 */
package com.alsazo.commenting.gigya.response;

import com.alsazo.commenting.model.CommentAuthor;
import com.alsazo.commenting.model.CommentData;

import java.util.Map;

/**
 * {@link CommentData} backed up by a {@link Map}.
 */
public class CommentStreamInfo implements CommentData {

    private final Map<String, CommentAuthor> entries;

    public CommentStreamInfo(Map<String, CommentAuthor> entries) {
        // The map is stored as given, not copied, and getAuthors returns that same map.
        this.entries = entries;
    }

    @Override
    public Map<String, CommentAuthor> getAuthors() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentStreamInfo that = (CommentStreamInfo) o;

        // A null map equals only another null map.
        return entries != null ? entries.equals(that.entries) : that.entries == null;
    }

    @Override
    public int hashCode() {
        return entries != null ? entries.hashCode() : 0;
    }
}
