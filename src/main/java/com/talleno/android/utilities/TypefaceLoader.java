package com.talleno.android.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets, once per name.
 */
public final class TypefaceLoader {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceLoader() {
    }

    /**
     * The name is an asset path, tried as given and then under fonts/. Returns null when neither
     * loads.
     */
    public static synchronized Typeface loadTypeface(String name, Context context) {
        if (cache.containsKey(name)) {
            return cache.get(name);
        }
        Typeface typeface = null;
        for (String path : new String[]{name, "fonts/" + name}) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                break;
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        if (typeface != null) {
            cache.put(name, typeface);
        }
        return typeface;
    }
}
