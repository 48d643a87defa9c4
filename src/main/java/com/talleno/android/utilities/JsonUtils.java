package com.talleno.android.utilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Null-safe readers for Gson trees. A missing object, a missing key, a JSON null or a value of
 * the wrong kind gives the default instead of an exception.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static JsonElement parseJson(String json) {
        return JsonParser.parseString(json);
    }

    /**
     * Returns null when the text is not a JSON object.
     */
    public static JsonObject parseObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNull(JsonElement element) {
        return element == null || element.isJsonNull();
    }

    private static JsonElement get(JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return null;
        }
        JsonElement element = object.get(key);
        return isNull(element) ? null : element;
    }

    /**
     * Returns the child object, or null when it is missing or not an object.
     */
    public static JsonObject getObject(JsonElement element, String key) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement child = get(element.getAsJsonObject(), key);
        return child != null && child.isJsonObject() ? child.getAsJsonObject() : null;
    }

    public static String getString(JsonObject object, String key) {
        return getString(object, key, "");
    }

    /**
     * A primitive gives its text; an object or array gives its JSON text.
     */
    public static String getString(JsonObject object, String key, String defaultValue) {
        JsonElement element = get(object, key);
        if (element == null) {
            return defaultValue;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getInt(JsonObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int getInt(JsonObject object, String key, int defaultValue) {
        JsonElement element = get(object, key);
        try {
            return element == null ? defaultValue : element.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element == null ? 0L : element.getAsLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element != null && element.getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }
}
