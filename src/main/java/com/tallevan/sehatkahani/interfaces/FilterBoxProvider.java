/*
 * Gives access to the FilterBoxView that the implementer holds.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.components.FilterBoxView;

public interface FilterBoxProvider {
    FilterBoxView getFilterBox();
}
