package com.talleno.android.service.input;

import com.talleno.android.interfaces.JsonProvider;

/**
 * A request body: ServiceConverterFactory sends getJson() as the JSON body.
 */
public abstract class InputBase implements JsonProvider {
}
