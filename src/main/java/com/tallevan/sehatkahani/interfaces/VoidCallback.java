/*
 * An action that takes no arguments and returns no result.
 */
package com.tallevan.sehatkahani.interfaces;

public interface VoidCallback {
    void run();
}
