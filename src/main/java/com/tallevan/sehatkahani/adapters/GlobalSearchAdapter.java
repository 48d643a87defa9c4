/*
 * Backs an autocomplete search field with GlobalSearchItem entries, each shown as a name and type
 * row. updateItems stores a full copy as the master list and displays every item. The filter
 * matches typed text against that master list and replaces the displayed rows with the matches.
 * getView inflates or reuses rows and forwards a row tap to the optional listener.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.GlobalSearchItem;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchAdapter extends ArrayAdapter<GlobalSearchItem> {

    private final OnSuggestionSelectedListener listener;
    /**
     * The master list the filter searches. The adapter's displayed contents are only the current
     * matches, so filtering never shrinks this list.
     */
    private List<GlobalSearchItem> allItems;

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a suggestion is picked, the text written into the input box is the item's name.
            return ((GlobalSearchItem) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<GlobalSearchItem> suggestions = new ArrayList<>();

            // A null constraint yields no suggestions, while an empty or all-space constraint
            // yields every item, because the pattern is trimmed before the empty check.
            if (constraint != null) {

                String filterPattern = constraint.toString().toLowerCase().trim();

                if (filterPattern.isEmpty()) {
                    // Show all items if the constraint is empty
                    suggestions.addAll(allItems);
                } else {
                    // Filter items based on the typed text matching name or type
                    for (GlobalSearchItem item : allItems) {
                        String name = item.getName().toLowerCase().trim();
                        String type = item.getType().toLowerCase().trim();

                        // This is a case-insensitive substring match on name or type, so getName
                        // and getType must be non-null. For example, typing "card" matches a name
                        // "Cardiology" or a type "CARDIAC".
                        if (name.contains(filterPattern) || type.contains(filterPattern)) {
                            suggestions.add(item);
                        }
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<GlobalSearchItem> filteredItems = (List<GlobalSearchItem>) results.values;
            // publishResults runs on the UI thread, where the displayed list is cleared and
            // refilled with the matches.
            clear();
            addAll(filteredItems);
        }
    };

    public GlobalSearchAdapter(Context context, OnSuggestionSelectedListener listener) {
        super(context, 0);
        this.listener = listener;
        this.allItems = new ArrayList<>();
    }

    private void onItemClick(GlobalSearchItem item, View view) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public void updateItems(List<GlobalSearchItem> items) {
        // Copying keeps the master list independent of later changes to the caller's list.
        this.allItems = new ArrayList<>(items); // Update the full dataset
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlobalSearchItem item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.diagnosis_speciality_cardviews,
                    parent,
                    false);
        }

        // The speciality view shows the item's type. A view missing from the layout is skipped by
        // the null checks below.
        TextView name = convertView.findViewById(R.id.name);
        TextView type = convertView.findViewById(R.id.speciality);

        if (item != null) {

            if (name != null) {
                name.setText(item.getName());
            }

            if (type != null) {
                type.setText(item.getType());
            }
        }

        // The listener is set on every call because convertView may be a recycled row that still
        // holds the previous item's click handler.
        convertView.setOnClickListener(v -> onItemClick(item, v));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // Interface to handle item selection
    public interface OnSuggestionSelectedListener {
        void onItemSelected(GlobalSearchItem item);
    }
}
