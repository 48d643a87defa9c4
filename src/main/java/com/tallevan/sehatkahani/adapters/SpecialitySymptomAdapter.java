/*
 * Shows speciality or symptom LookupData entries through ShimmerAdapter, in a grid or a list
 * chosen once at construction. The gridLayout flag picks the content layout, the shimmer layout
 * and the count passed to ShimmerAdapter. Each content row is a SpecialityViewHolder that gets the
 * click listener.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.adapters.base.ShimmerAdapter;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.viewholders.SpecialityViewHolder;
import com.sehatkahani.app.R;

import java.util.Objects;

public class SpecialitySymptomAdapter extends ShimmerAdapter<LookupData> {
    /**
     * Items match on shimmer id and are unchanged when equals holds, the same rule
     * OnlineDoctorAdapter uses.
     */
    private static final DiffUtil.ItemCallback<LookupData> DIFF_CALLBACK = new DiffUtil.ItemCallback<LookupData>() {
        @Override
        public boolean areContentsTheSame(@NonNull LookupData oldItem, @NonNull LookupData newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull LookupData oldItem, @NonNull LookupData newItem) {
            return Objects.equals(oldItem.getShimmerId(), newItem.getShimmerId());
        }
    };

    private final OnSymptomClickListener listener;
    /**
     * gridLayout is final, so the content layout, shimmer layout and count stay consistent for the
     * adapter's lifetime.
     */
    private final boolean gridLayout;

    public SpecialitySymptomAdapter(OnSymptomClickListener listener, boolean gridLayout) {
        // A grid passes 20 and a list passes 4.
        super(DIFF_CALLBACK, gridLayout ? 20 : 4);
        this.listener = listener;
        this.gridLayout = gridLayout;
    }

    @Override
    protected void bindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SpecialityViewHolder viewHolder = (SpecialityViewHolder) holder;
        viewHolder.bindLookup(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both layouts are bound by the same SpecialityViewHolder, so they must provide the views
        // it looks up.
        View v = inflater.inflate(gridLayout ? R.layout.vh_speciality_symtops_grid : R.layout.vh_speciality_symtops_searchscreen, parent, false);
        return new SpecialityViewHolder(v, listener);
    }

    @Override
    protected int getShimmerLayoutId() {
        return gridLayout ? R.layout.shimmer_vh_speciality_grid_item : R.layout.shimmer_vh_speciality_item;
    }

    @Override
    protected LookupData createPlaceholder() {
        return new LookupData();
    }

    public interface OnSymptomClickListener {
        void onSymptomClick(LookupData lookupData);
    }
}
