/*
 * Delivers one untyped result object to the implementer.
 */
package com.tallevan.sehatkahani.listeners;

public interface ResultListener {
    void onResult(Object object);
}
