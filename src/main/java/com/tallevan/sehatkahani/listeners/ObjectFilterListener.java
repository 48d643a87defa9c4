/*
 * accept decides whether an item is included; the other methods report that an item was added,
 * removed or changed.
 */
package com.tallevan.sehatkahani.listeners;

public interface ObjectFilterListener {
    boolean accept(Object item);

    void onAdded(Object item);

    void onRemoved(Object item);

    void onChanged(Object item);
}
