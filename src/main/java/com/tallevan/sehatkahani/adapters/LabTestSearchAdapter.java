/*
 * Searchable list of lab tests that uses the vh_lab_test_medicine_item layout with a
 * LabTestViewHolder. getFilter returns one LabTestFilter per adapter. That filter copies the items
 * once, matches the search text against each test's prescription name, and replaces the adapter's
 * items with the matches.
 */
package com.tallevan.sehatkahani.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.tallevan.sehatkahani.viewholders.LabTestViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;

public class LabTestSearchAdapter extends ItemListAdapter implements Filterable {
    private LabTestFilter filter;

    public LabTestSearchAdapter(List list) {
        super(list);
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public BaseViewHolder createItemHolder(View view) {
        return new LabTestViewHolder(view);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.vh_lab_test_medicine_item;
    }

    public Filter getFilter() {
        if (filter == null) {
            // The filter copies items only here, on the first call. Items added later are never
            // searched, and each filtered result then replaces items.
            filter = new LabTestFilter(this, items);
        }

        return filter;
    }

    public class LabTestFilter extends Filter {
        private final LabTestSearchAdapter adapter;
        List originalItems;
        ArrayList filteredItems;

        public LabTestFilter(LabTestSearchAdapter adapter, List products) {
            this.adapter = adapter;
            // originalItems is a separate copy, so clearing adapter.items in publishResults does
            // not lose the full list.
            originalItems = new ArrayList();
            originalItems.addAll(products);
            filteredItems = new ArrayList();
        }

        /**
         * Android's Filter runs this off the main thread. A new filteredItems list is built on
         * every call and handed over as results.values.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList filteredItems = new ArrayList();

            FilterResults results = new FilterResults();

            // The constraint must not be null, since length() is called on it. An empty constraint
            // restores every original item.
            if (constraint.length() == 0) {
                filteredItems.addAll(originalItems);
            } else {
                for (LabTestData testList : (List<LabTestData>) originalItems) {

                    // Matching is a case-insensitive substring test, and only the constraint is
                    // trimmed. Example: " CBC " becomes "cbc", which matches "Blood CBC Test".
                    // Every item must be a LabTestData.
                    if (testList.getPrescription().getName().toLowerCase().contains(constraint.toString().toLowerCase().trim())) {
                        filteredItems.add(testList);
                    }
                }
            }

            results.values = filteredItems;
            results.count = filteredItems.size();

            return results;
        }

        /**
         * Runs on the main thread. It replaces the adapter's items with the filtered list and then
         * calls notifyDataSetChanged.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            Log.e("size", results.count + "");
            // Items are replaced in place, so the adapter keeps the same list object.
            adapter.items.clear();
            adapter.items.addAll((ArrayList) results.values);
            adapter.notifyDataSetChanged();
        }

    }
}
