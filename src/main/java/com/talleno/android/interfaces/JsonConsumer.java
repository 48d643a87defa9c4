package com.talleno.android.interfaces;

import com.google.gson.JsonElement;

/**
 * Consumes a JSON payload.
 */
public interface JsonConsumer {
    /**
     * Receives a JSON payload for this object to load.
     */
    void loadJson(JsonElement json);
}
