package com.tallevan.sehatkahani.interfaces;

/**
 * The result is an untyped Object, so the receiver must cast it.
 */
public interface ObjectCallback {
    void onResult(Object result);
}
