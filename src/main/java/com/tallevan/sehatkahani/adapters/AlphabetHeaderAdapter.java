/*
 * Builds a map from list position to the upper-cased first letter at each point where that letter
 * changes, and gives the same map to every row holder it creates so rows can show alphabet
 * headers. Call buildHeaders again whenever the items change, because it rebuilds the map and
 * refreshes the whole list.
 */
package com.tallevan.sehatkahani.adapters;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.viewholders.LookupIndexViewHolder;
import com.talleno.android.adapters.BaseRecyclerAdapter;

public class AlphabetHeaderAdapter extends BaseRecyclerAdapter {

    private final SparseArray headers = new SparseArray();

    public void buildHeaders() {
        if(headers.size() > 0) headers.clear();

        for(int i = 0; i < items.size(); i++) {
            String alphabet = ((LookupData) items.get(i)).toString().toUpperCase();

            if(!TextUtils.isEmpty(alphabet)) {
                String firstChar = String.valueOf(alphabet.charAt(0));
                if (i == 0) {
                    headers.append(i, firstChar);
                } else {
                    String prev = ((LookupData) items.get(i - 1)).toString().toUpperCase();

                    // Example: items "apple", "Avocado", "banana" give headers at 0 → "A" and 2 →
                    // "B". A row whose previous item has an empty label gets no header, even when
                    // its own letter is new.
                    if (!TextUtils.isEmpty(prev) && !String.valueOf(prev.charAt(0)).equals(firstChar)) {
                        headers.append(i, firstChar);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected LookupIndexViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LookupIndexViewHolder(parent, headers);
    }
}
