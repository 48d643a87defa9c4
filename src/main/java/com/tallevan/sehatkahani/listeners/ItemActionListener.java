/*
 * Add, edit, delete and positional-click events for untyped items.
 */
package com.tallevan.sehatkahani.listeners;

public interface ItemActionListener {
    void onAdd(Object item);

    void onEdit(Object item);

    void onDelete(Object item);

    void onPositionClick(Object item, int position);
}
