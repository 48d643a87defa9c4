/*
 * Lets Retrofit service methods return ServiceCall: the factory claims only ServiceCall return
 * types, reads the body type from the generic argument, and hands Retrofit an adapter that wraps
 * each raw Call in a ServiceCallImpl.
 */
package com.talleno.android.service;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Retrofit CallAdapterFactory extension responsible for adapting
 * Retrofit calls into ServiceCall instances used by this client.
 */
class ServiceCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter get(
            Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next registered factory for any other return
        // type.
        if (getRawType(returnType) != ServiceCall.class) {
            return null;
        }

        // A raw ServiceCall gives no type to convert the response body to, so it is rejected when
        // the service interface is created.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("ServiceCall must have generic type (e.g., ServiceCall<ResponseBody>)");
        }

        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new ServiceCallAdapter(responseType);
    }

    /**
     * Adapter that converts Retrofit calls into ServiceCall instances.
     */
    static class ServiceCallAdapter implements CallAdapter {
        private final Type type;

        ServiceCallAdapter(Type type) {
            this.type = type;
        }

        @Override
        public Type responseType() {
            return type;
        }

        @Override
        public ServiceCallImpl adapt(Call call) {
            return new ServiceCallImpl(call);
        }

    }
}
