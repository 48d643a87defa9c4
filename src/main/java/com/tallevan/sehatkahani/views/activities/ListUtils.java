package com.tallevan.sehatkahani.views.activities;

import java.util.List;

public abstract class ListUtils {
    /**
     * obj is wrapped in a one-element array, so it stays a single element even when it is itself
     * an array or null.
     */
    public static List asList(Object obj) {
        return ListUtils2.listOf(new Object[]{obj});
    }
}
