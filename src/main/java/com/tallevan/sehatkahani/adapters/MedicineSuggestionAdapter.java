/*
 * Keeps the latest names in two places: setItems copies them into suggestions and into the
 * adapter's own list, and the filter returns a copy of suggestions on every keystroke. Because
 * performFiltering ignores the constraint, the dropdown shows whatever setItems last supplied.
 * When that list is empty, the view is told the data is invalid instead of changed.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown of medicine names for an AutoCompleteTextView. The names come already matched from the
 * search, so the filter passes the current list through unchanged.
 */
public class MedicineSuggestionAdapter extends ArrayAdapter<String> {
    /**
     * Copy kept beside the adapter's list, read by performFiltering to build each result.
     */
    private final List<String> suggestions = new ArrayList<>();

    public MedicineSuggestionAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    /**
     * Order matters: suggestions is filled first, then the adapter is cleared and refilled from
     * it, so both hold the same names before the change is announced.
     */
    public void setItems(List<String> items) {
        suggestions.clear();
        suggestions.addAll(items);
        clear();
        addAll(suggestions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<String> values = new ArrayList<>(suggestions);
                results.values = values;
                results.count = values.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of 0, as after setItems with an empty list, invalidates the dropdown
                // rather than refreshing it.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
