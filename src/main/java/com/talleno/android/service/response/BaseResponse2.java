package com.talleno.android.service.response;

import com.talleno.android.interfaces.JsonConsumer;

/**
 * A response body that fills itself from the parsed JSON through loadJson; subclasses keep what
 * they read in value.
 */
public abstract class BaseResponse2 implements JsonConsumer {
    protected Object value;
}
