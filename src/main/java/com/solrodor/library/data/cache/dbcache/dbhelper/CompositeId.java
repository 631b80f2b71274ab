package com.solrodor.library.data.cache.dbcache.dbhelper;

import java.io.Serializable;

/**
 * The id of a stored row: its row id, and the same id prefixed with its table's name, unique over
 * the whole database.
 */
public class CompositeId implements Serializable {

    public final long raw_id;
    public final String prefixed_id;

    public CompositeId(String table, long rawId) {
        this.raw_id = rawId;
        // Example: table "content" and row 7 give "content_7", so equal row ids in two tables
        // still differ.
        this.prefixed_id = table + "_" + rawId;
    }
}
