/*
 * Passes untyped data on both the success path and the error path.
 */
package com.tallevan.sehatkahani.listeners;

public interface ObjectListener {
    void onSuccess(Object data);

    void onError(Object data);
}
