package com.talleno.android.utilities;

import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * True for null or empty text; whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Joins the items with commas, e.g. ["a", "b"] gives "a,b".
     */
    public static String join(List<String> items) {
        return items == null ? "" : String.join(",", items);
    }

    /**
     * Returns the text, or an empty string for null.
     */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
