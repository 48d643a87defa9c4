/*
 * Delivers a single string result to the implementer.
 */
package com.tallevan.sehatkahani.interfaces;

public interface TextCallback {
    void onResult(String text);
}
