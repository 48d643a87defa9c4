/*
 * Adapter base that shows the items list and can add one footer row after the last item when
 * hasFooter is set. Footer rows get a fixed view type and a SimpleViewHolder, while other rows get
 * their holders and types from the subclass through createItemViewHolder and getItemType. Each
 * bind also refreshes the row's click listener.
 */
package com.talleno.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talleno.android.viewholders.BaseViewHolder;
import com.talleno.android.viewholders.SimpleViewHolder;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();

    private OnItemClickListener listener;
    private boolean hasFooter;

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup view, int itemType);

    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    protected int getItemType(int position) { return 0; }

    public void bindItem(BaseViewHolder viewHolder,int position) {
        // 1239 is the view type of the footer row
        if (viewHolder.getItemViewType() != 1239) {
            if (position < items.size()){
                viewHolder.bindData(items.get(position));
            }
        }
        // Set or cleared on every bind because holders are recycled; the lambda captures this
        // bind's position.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(
                    (view) -> onItemClicked(position, view)
            );
        }else{
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        if (viewType == 1239) {
            return new SimpleViewHolder(view);
        }
        return createItemViewHolder(view, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (hasFooter) {
            // The footer appears only with at least one item: 3 items give 4 rows with the footer
            // at position 3, while 0 items give 0 rows.
            return items.size() > 0 ? items.size() + 1 : 0;
        } else {
            return items.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasFooter && position == items.size()) {
            return 1239;
        }
        return getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
