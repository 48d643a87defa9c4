/*
 * Shows the status steps of a pharmacy order as a vertical timeline backed by ListAdapter.
 * Submitted lists are compared with DiffUtil: rows match by id and redraw when their entities
 * differ by equals. Each row gets its icon, name, description and timestamp. It also learns
 * whether it is first or last, which hides the connector on that end.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.databinding.EpharmacyOrderStatusBinding;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyTrackOrderStatus;

import java.util.Objects;

/**
 * Steps of a pharmacy order's tracking timeline, one row per status. The connector above the
 * first step and the one below the last are hidden; the check mark shows on completed steps.
 */
public class ItemAdapter extends ListAdapter<EpharmacyTrackOrderStatus, ItemAdapter.StatusViewHolder> {
    private static final DiffUtil.ItemCallback<EpharmacyTrackOrderStatus> DIFF_CALLBACK = new DiffUtil.ItemCallback<EpharmacyTrackOrderStatus>() {
        @Override
        public boolean areItemsTheSame(@NonNull EpharmacyTrackOrderStatus oldItem, @NonNull EpharmacyTrackOrderStatus newItem) {
            // Objects.equals is null-safe, so two steps that both lack an id count as the same
            // row.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull EpharmacyTrackOrderStatus oldItem, @NonNull EpharmacyTrackOrderStatus newItem) {
            // Whether a row is redrawn depends on EpharmacyTrackOrderStatus.equals.
            return oldItem.equals(newItem);
        }
    };

    public ItemAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder(EpharmacyOrderStatusBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
        // With three steps, position 0 is first and position 2 is last. A single step is both, so
        // both of its connectors hide.
        holder.bind(getItem(position), position == 0, position == getItemCount() - 1);
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        private final EpharmacyOrderStatusBinding binding;

        StatusViewHolder(EpharmacyOrderStatusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(EpharmacyTrackOrderStatus status, boolean first, boolean last) {
            binding.imgOrderStatus.setImageResource(status.getIconRes());
            binding.txtOrderStatus.setText(status.getName());
            binding.txtOrderStatusDescription.setText(status.getDescription());
            binding.txtOrderStatusTimestamp.setText(status.getTimestamp());
            // The check mark goes INVISIBLE, not GONE, so it keeps its space and incomplete rows
            // stay aligned with completed ones.
            binding.imageView22.setVisibility(status.getCompleted() ? View.VISIBLE : View.INVISIBLE);
            // divider10 is the connector above the step, hidden only on the first row.
            binding.divider10.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
            // divider11 is the connector below the step, hidden only on the last row.
            binding.divider11.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
