/*
 * A single-method task that runs and returns an untyped result.
 */
package com.tallevan.sehatkahani.listeners;

public interface Task2 {
    Object execute();
}
