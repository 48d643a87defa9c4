/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.talleno.android.utilities;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
