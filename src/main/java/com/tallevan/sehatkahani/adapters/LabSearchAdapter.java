/*
 * Shows a list of labs and narrows it by a case-insensitive search on lab name. The constructor
 * copies the incoming items into allLabs, while the base adapter keeps displaying the list object
 * it was given. filterLabs rebuilds that displayed list from the copy and then redraws. Every
 * element must be a LabData.Lab for the filter's cast to succeed.
 */
package com.tallevan.sehatkahani.adapters;

import android.util.Log;
import android.view.View;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.entities.models.LabData;
import com.tallevan.sehatkahani.viewholders.LabViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;

public class LabSearchAdapter extends ItemListAdapter {

   /**
    * Complete, unfiltered set of labs, filled once in the constructor and the only list that
    * filterLabs reads from.
    */
   List allLabs;
   private BaseActivity listener;
   List sourceLabs;

    public LabSearchAdapter(List items, BaseActivity listener) {
        super(items);
        this.listener = listener;

         allLabs = new ArrayList<>();
         sourceLabs = items;
         // Keep a separate copy, because filterLabs clears the shared item list
         Log.e("InitLoop",""+items.size());
         for (Object lab : items) {
             Log.e("InitLoop","okay");
             allLabs.add(lab);
         }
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
    public BaseViewHolder createItemHolder(View view) {

        return new LabViewHolder(view, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.vh_search_lab;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }
    /**
     * The query must not be null. An empty query restores every lab. Otherwise a lab is kept when
     * its lowercased name contains the lowercased query, so "city" matches "City Diagnostics" and
     * "Kidcity Lab". Matches keep their original order.
     */
    public void filterLabs(String query) {
        items.clear();
        if (query.isEmpty()) {
            items.addAll(allLabs);
        } else {
            String lowerQuery = query.toLowerCase();

            for (Object lab: allLabs) {

                if (((LabData.Lab)lab).getName().toLowerCase().contains(lowerQuery)) {
                    items.add(lab);
                }
            }
        }

        // A filter can add or remove any number of rows, so the whole list is redrawn instead of
        // notifying individual changes.
        notifyDataSetChanged();
    }
}
