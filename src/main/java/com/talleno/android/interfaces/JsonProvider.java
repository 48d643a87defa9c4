/*
 * Declares a single accessor through which an implementer supplies a JsonElement.
 */
package com.talleno.android.interfaces;

import com.google.gson.JsonElement;

/**
 * Provides JSON content.
 */
public interface JsonProvider {
    JsonElement getJson();
}
