/*
 * A single hook with no arguments, called when an operation finishes.
 */
package com.tallevan.sehatkahani.interfaces;

public interface CompletionCallback {
    void onComplete();
}
