/*
 * Shows lookup values as tags. It inflates vh_tag for each row and writes the row's getValue into
 * the label. Tapping a row hands that row's LookupData to the listener given at construction. The
 * list is kept by reference, so changes the caller makes appear only after a notify call.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.sehatkahani.app.R;

import java.util.List;

public class LookupTagAdapter extends RecyclerView.Adapter {

    class LookupViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        public LookupViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt_lookup_name);
        }

        private void onItemClick(LookupData data, View view){
            listener.onLookupSelected(data);
        }

        public void bind(LookupData data) {
            label.setText(data.getValue());
            // The lambda captures the data bound at this moment. A recycled holder therefore
            // reports the item it was last bound to, which is the item now on screen.
            itemView.setOnClickListener(view -> onItemClick(data, view));
        }
    }

    private final List<LookupData> items;
    private final OnLookupClickListener listener;

    public interface OnLookupClickListener {
        void onLookupSelected(LookupData data);
    }

    public LookupTagAdapter(List<LookupData> items, OnLookupClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void bindItem(LookupViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public LookupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_tag, parent, false);
        return new LookupViewHolder(view);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only LookupViewHolder instances.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((LookupViewHolder) holder, position);
    }
}
