/*
 * Null-tolerant collection helpers: a null collection counts as empty and as size zero.
 */
package com.alsazo.commenting;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection collection) {
        return (collection == null) ? 0 : collection.size();
    }

}
