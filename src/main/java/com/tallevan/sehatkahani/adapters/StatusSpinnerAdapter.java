/*
 * Supplies a spinner with fixed status rows. Each row is a map holding a label under "status_text"
 * and a circle drawable resource id under "status_color". getView inflates layout_status_spinner
 * on every call and fills the icon and label from the map at that position. getCount is the number
 * of maps added to items in the constructor.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusSpinnerAdapter extends BaseAdapter {
    /**
     * The list is raw, so each entry is cast back to Map, and then to Integer or String, when
     * read.
     */
    List items = new ArrayList<>();

    public StatusSpinnerAdapter() {
        Map<String, Object> item1 = new HashMap<>();
        Map<String, Object> item2 = new HashMap<>();
        Map<String, Object> item3 = new HashMap<>();
        item1.put("status_text", "Visited");
        item1.put("status_color", R.drawable.s_circle_green);
        item2.put("status_text", "Completed");
        item2.put("status_color", R.drawable.s_circle_green);
        item3.put("status_text", "Canceled");
        item3.put("status_color", R.drawable.s_circle_red);

        // Only the maps added here become rows. With item1 and item2 added, the spinner shows
        // "Visited" and "Completed".
        items.add(item1);
        items.add(item2);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is not reused, so a new row view is inflated for every position drawn.
        View view = inflater.inflate(R.layout.layout_status_spinner, parent, false);
        ImageView iv_status = view.findViewById(R.id.iv_status);
        TextView tv_status = view.findViewById(R.id.tv_status);
        // The stored value is a drawable resource id, which is unboxed and resolved through the
        // parent's context.
        iv_status.setBackground(context.getDrawable((Integer) ((Map) items.get(position)).get("status_color")));
        tv_status.setText((String) ((Map) items.get(position)).get("status_text"));

        return view;
    }
}
