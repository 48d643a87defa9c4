/*
 * Declares the JSON-loading contract, so each concrete entity must implement its own loadJson
 * parsing.
 */
package com.tallevan.sehatkahani.entities.base;

import com.google.gson.JsonElement;
import com.talleno.android.interfaces.JsonConsumer;

public abstract class BaseEntity implements JsonConsumer {
    @Override
    public abstract void loadJson(JsonElement jsonElement);
}
