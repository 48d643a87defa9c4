/*
 * Base for entities that each fill their own fields from a Gson JsonElement.
 */
package com.talleno.android.entities;

import com.google.gson.JsonElement;
import com.talleno.android.interfaces.JsonConsumer;

public abstract class BaseEntity implements JsonConsumer {

    @Override
    public abstract void loadJson(JsonElement json);
}
