/*
 * Static helpers that build unmodifiable lists and reject null elements.
 */
package com.tallevan.sehatkahani.views.activities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ListUtils {
    public static List asList(Object obj) {
        // Wraps the single object in an array; a null object throws from listOf.
        return listOf(new Object[]{obj});
    }

    public static List listOf(Object[] elements) {
        ArrayList result = new ArrayList<>(elements.length);
        for (Object element : elements) {
            // Any null element throws NullPointerException before the list is built.
            result.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(result);
    }
}
