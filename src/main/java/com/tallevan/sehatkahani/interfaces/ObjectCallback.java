package com.tallevan.sehatkahani.interfaces;

/**
 * Delivers one result. Used raw, the result is an untyped Object and the receiver must cast it.
 */
public interface ObjectCallback<T> {
    void onResult(T result);
}
