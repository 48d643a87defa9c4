/*
 * Fills an autocomplete dropdown with CountryModel entries and narrows them by a case-insensitive
 * substring match on the country name. The constructor keeps a full copy of the items in
 * originalItems, and every filter pass scans that copy. The ArrayAdapter's own list is cleared and
 * refilled with each new match set. A tap on a row goes straight to the CountryListener. When a
 * suggestion is chosen, convertResultToString makes the country name the text put into the field.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tallevan.sehatkahani.entities.CountryModel;
import com.tallevan.sehatkahani.listeners.CountryListener;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAutoCompleteAdapter extends ArrayAdapter {
    private final List originalItems;
    private final List filteredItems;
    private final CountryListener listener;

    public CountryAutoCompleteAdapter(@NonNull Context context, List items, CountryListener listener) {
        super(context, R.layout.list_custom_item, items);
        // A separate copy is needed because publishResults clears the adapter's backing list, and
        // without this copy later, wider queries could not bring dropped countries back.
        originalItems = new ArrayList<>(items);
        filteredItems = new ArrayList<>(items);
        this.listener = listener;
    }

    private void onItemClick(CountryModel country, View v) {
        listener.onSelected(country);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CountryModel item = (CountryModel) getItem(position);
        // Rows are recycled, so the click listener is set again on every call to point at the item
        // now at this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_custom_item, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(R.id.name);
        if (item != null && itemText != null) {
            itemText.setText(item.getCountry());
        }
        convertView.setOnClickListener(v -> onItemClick(item, v));
        return convertView;
    }

    /**
     * One Filter instance is kept in a field so getFilter always returns the same object.
     */
    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((CountryModel) (resultValue)).getCountry();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            // A null constraint gives an empty FilterResults (count 0, values null), which
            // publishResults ignores. An empty string matches every country, because contains("")
            // is true.
            if (constraint != null) {
                List<CountryModel> filteredItems = new ArrayList<>();
                for (CountryModel s : (List<CountryModel>) originalItems) {
                    // Both sides are lower-cased, so a query of "PAK" matches "Pakistan".
                    if (s.getCountry().toLowerCase().contains(constraint.toString().toLowerCase()) || s.getCountry().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(s);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
            } else {
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<CountryModel> items = (List) results.values;
            // With zero matches the earlier suggestions stay in place, since the list is replaced
            // only when the count is positive.
            if (results.count > 0) {
                clear();
                for (CountryModel item : items) {
                    add(item);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
