/*
 * Lists symptom lookups as tappable tags in a RecyclerView. Each row shows a symptom's name, and a
 * tap hands that SymptomLookup to the SymptomSelectListener. The items list is kept by reference
 * and each element must be a SymptomLookup, because binding casts to that type.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.SymptomLookup;
import com.sehatkahani.app.R;

import java.util.List;

public class SymptomAdapter extends RecyclerView.Adapter<SymptomAdapter.SymptomViewHolder> {

    /**
     * Not static, so clicks can reach the adapter's listener, which is called without a null check
     * and so must be non-null.
     */
    class SymptomViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public SymptomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_lookup_name);
        }

        private void onItemClick(SymptomLookup item, View view) {
            SymptomAdapter.this.listener.onSymptomSelected(item);
        }

        public void bind(SymptomLookup symptomLookup) {
            nameView.setText(symptomLookup.getName());
            // The click listener is replaced on every bind so that a recycled row reports the
            // symptom it currently shows.
            itemView.setOnClickListener((v) -> onItemClick(symptomLookup, v));
        }
    }

    public interface SymptomSelectListener {
        void onSymptomSelected(SymptomLookup symptom);
    }

    private final List items;
    private final SymptomSelectListener listener;

    public SymptomAdapter(List items, SymptomSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SymptomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tag layout is inflated without attaching it, because RecyclerView adds the row to
        // the parent itself.
        return new SymptomViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.vh_tag,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(SymptomViewHolder holder, int position) {
        holder.bind((SymptomLookup) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
