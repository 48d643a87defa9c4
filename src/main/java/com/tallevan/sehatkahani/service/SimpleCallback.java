/*
 * Bridges the service callback to two optional lambdas, so a screen can handle a typed response
 * without subclassing.
 */
package com.tallevan.sehatkahani.service;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;

/**
 * The HTTP status code passed to both hooks is dropped; listeners receive only the response or
 * error body.
 */
public class SimpleCallback<T extends BaseResponse> extends ServiceCallback<T> {

    private final OnSuccessListener successListener;
    private final OnFailureListener failureListener;

    public SimpleCallback(ScreenHost controllerHost, OnSuccessListener successListener, OnFailureListener failureListener) {
        super(controllerHost);
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    protected void onFailure(ErrorResponse error, int code) {
        // A null listener makes a failure a silent no-op, and the same holds for success below.
        if (failureListener != null) {
            failureListener.onFailure(error);
        }
    }

    @Override
    protected void onSuccess(T object, int code) {
        if (successListener != null) {
            successListener.onSuccess(object);
        }
    }
}
