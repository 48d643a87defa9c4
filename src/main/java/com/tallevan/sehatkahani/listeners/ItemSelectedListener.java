/*
 * Reports the selected position together with its type string and version number.
 */
package com.tallevan.sehatkahani.listeners;

public interface ItemSelectedListener {
    void onItemSelected(Integer position, String type, int version);
}
