/*
 * Shows a list of strings as tags in the tv_tag layout. Each entry is trimmed at bind time, so
 * entries split from a comma list display without stray spaces. The list is kept by reference.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.components.TextView;
import com.sehatkahani.app.R;

import java.util.List;

public class SpecialityTagAdapter extends RecyclerView.Adapter {
    private final List<String> tags;

    static class TagViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        public TagViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt_doctor_speciality);
        }

        public void bindText(String text) {
            // text must be non-null, because trim is called on it directly.
            label.setText(text.trim());
        }
    }

    public SpecialityTagAdapter(List<String> tags) {
        this.tags = tags;
    }

    public void bindTag(TagViewHolder holder, int position) {
        holder.bindText(tags.get(position));
    }

    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_tag, parent, false);
        return new TagViewHolder(view);
    }

    public int getItemCount() {
        return tags.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TagViewHolder instances.
        this.bindTag((TagViewHolder) holder, position);
    }
}
