package com.tallevan.sehatkahani.views.activities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ListUtils2 {

    /**
     * Copies the elements into a read-only list. A null array, or any null element, throws
     * NullPointerException.
     */
    public static List listOf(Object[] elements) {
        ArrayList result = new ArrayList<>(elements.length);
        for (Object element : elements) {
            result.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(result);
    }

}
