/*
 * Adapter for a list of CountryStateCityModel rows. In single mode it uses the platform's simple
 * list layout; in multi-select mode it uses the multiple-choice layout. It keeps the checked
 * positions itself. Each tap is reported to the listener with the current list type, and in
 * multi-select mode the tap also toggles the row's checked state.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.models.CountryStateCityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the country, state or city list in ListDialog. A tap reports the list type and the row's
 * position; in multi-select mode the row is also checked or unchecked.
 */
public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ItemViewHolder> {
    private final ListItemListener listener;
    /**
     * Starts empty, so the count is 0 before setItems runs; a null list also gives a count of 0.
     */
    private List items = new ArrayList();
    /**
     * Holds positions, not items, so setItems clears it because old positions mean nothing in a
     * new list.
     */
    private final List<Integer> checkedPositions = new ArrayList<>();
    private String listType;
    private boolean multiSelect;

    public ListDialogAdapter(ListItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the mode, so setMultiSelect's full refresh brings rows in with the
        // other layout.
        return multiSelect ? 1 : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1;
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Every item must be a CountryStateCityModel, or this cast fails.
        holder.bind((CountryStateCityModel) items.get(position), checkedPositions.contains(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void onItemClicked(int position) {
        // A tap on a row that no longer has an adapter position is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (multiSelect) {
            if (checkedPositions.contains(position)) {
                // Integer.valueOf removes the position by value. With [5, 2] checked, remove(2) on
                // an int would remove the entry at index 2 and fail.
                checkedPositions.remove(Integer.valueOf(position));
            } else {
                checkedPositions.add(position);
            }
            // Rebinds only the tapped row, so its check mark follows the list.
            notifyItemChanged(position);
        }
        if (listener != null) {
            // The listener gets the list type and the position for every tap, whether it checks or
            // unchecks the row.
            listener.onLocationSelected(listType, position);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final android.widget.TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
            // The position is read when the tap happens, so it stays correct after rows move.
            itemView.setOnClickListener(v -> onItemClicked(getBindingAdapterPosition()));
        }

        void bind(CountryStateCityModel item, boolean checked) {
            textView.setText(item.getValue());
            // Only the multiple-choice layout holds a CheckedTextView, so the checked state is
            // skipped in single mode.
            if (textView instanceof CheckedTextView) {
                ((CheckedTextView) textView).setChecked(checked);
            }
        }
    }

    public interface ListItemListener {
        void onLocationSelected(String location, int position);
    }
}
