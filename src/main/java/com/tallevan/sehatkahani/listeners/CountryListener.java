/*
 * Reports which CountryModel was selected.
 */
package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.CountryModel;

public interface CountryListener {
    void onSelected(CountryModel country);
}
