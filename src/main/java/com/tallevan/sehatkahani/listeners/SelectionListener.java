package com.tallevan.sehatkahani.listeners;

/**
 * Actions on one row of a medical history list.
 */
public interface SelectionListener {
    void onItemSelected(Object item, int position);

    void onItemEdit(Object item);

    void onItemDelete(Object item);

    void onItemView(Object item);
}
