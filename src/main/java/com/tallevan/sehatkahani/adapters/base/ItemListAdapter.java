package com.tallevan.sehatkahani.adapters.base;

import java.util.List;

/**
 * Base for adapters that display a loadable list of items.
 *
 * @param <T> Type of the list items.
 * @see LoadableListAdapter
 * @see com.tallevan.sehatkahani.viewholders.base.BaseViewHolder
 * @see com.tallevan.sehatkahani.viewholders.base.ProgressViewHolder
 */
public abstract class ItemListAdapter<T> extends LoadableListAdapter<T> {
    /**
     * Passes the list straight through; all position, count and view type rules live in
     * LoadableListAdapter.
     */
    public ItemListAdapter(List<T> items) {
        super(items);
    }
}
