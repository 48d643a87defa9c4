/*
 * An action that takes no arguments, run by calling perform.
 */
package com.tallevan.sehatkahani.listeners;

public interface ActionListener {
    void perform();
}
