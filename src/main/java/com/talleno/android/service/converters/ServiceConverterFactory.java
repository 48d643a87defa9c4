/*
 * Retrofit asks this factory about each parameter type and return type, and a null return declines
 * the type, so Retrofit moves on to the next factory. An InputBase request is written as the JSON
 * text of getJson(). A JsonConsumer response is built by reflection and then filled from the
 * parsed body.
 */
package com.talleno.android.service.converters;

import com.google.gson.JsonParser;
import com.talleno.android.interfaces.JsonConsumer;
import com.talleno.android.service.input.InputBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends an InputBase as the JSON of its getJson(), and fills a JsonConsumer response (entities,
 * BaseResponse2) through loadJson. Every other type is left to the next converter (Gson).
 */
public class ServiceConverterFactory extends Converter.Factory {

    /**
     * Sent as the Content-Type of each InputBase request body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // getRawType strips generic arguments, so a parameterized subtype still matches through
        // its class.
        if (!InputBase.class.isAssignableFrom(getRawType(type))) {
            return null;
        }
        return (Converter<InputBase, RequestBody>) input -> RequestBody.create(input.getJson().toString(), JSON);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        if (!JsonConsumer.class.isAssignableFrom(rawType)) {
            return null;
        }
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // The type needs a no-argument constructor, and setAccessible lets a private one
                // be used; a class without one fails with IllegalStateException.
                Constructor<?> constructor = rawType.getDeclaredConstructor();
                constructor.setAccessible(true);
                JsonConsumer consumer = (JsonConsumer) constructor.newInstance();
                // body.string() reads the whole body at once; malformed JSON makes the Gson parser
                // throw, and that exception is not caught here.
                consumer.loadJson(JsonParser.parseString(body.string()));
                return consumer;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + rawType.getName(), e);
            } finally {
                // The body is closed on every path, whether or not an error occurs.
                body.close();
            }
        };
    }
}
