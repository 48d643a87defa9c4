package com.tallevan.sehatkahani.adapters.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.tallevan.sehatkahani.viewholders.base.ProgressViewHolder;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.CollectionUtils;

import java.util.List;

/**
 * Adapter used to display a loadable list of items. The loader appears as the last item
 * and its progress bar is visible only while {@link #showLoader} is {@code true}.
 * <p>
 * Apart from the item list, it can display another type of item in form of view.
 * This view is termed as the header view. If {@link #hasHeader()} returns {@code true}, it
 * will appear as the first item. This view is not bound to items of the list.
 * <p>
 * View types: {@code 1} for list items, {@code 2} for the loader, {@code 3} for the header.
 *
 * @param <Item> Type of item to be bound to the held views in the list. Not to be confused
 *               with the header view.
 * @see ItemListAdapter
 * @see com.tallevan.sehatkahani.viewholders.base.BaseViewHolder
 * @see com.tallevan.sehatkahani.viewholders.base.ProgressViewHolder
 */
public abstract class LoadableListAdapter<Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Item> items;
    protected boolean showLoader;

    public LoadableListAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * viewType is passed so an override can inflate differently per type; this default ignores it.
     */
    protected View inflateView(int resource, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    /**
     * Hook run before every bind, including the loader and header rows, with the raw adapter
     * position.
     */
    protected void onBindPosition(int position) {

    }

    public final void bindItemHolder(@NonNull BaseViewHolder holder, int position) {
        onBindPosition(position);
        if (holder instanceof ProgressViewHolder) {
            if (showLoader) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        } else {
            // With a header, list rows shift by one, so position 3 binds items[2]. Position 0 is
            // the header holder, which is not bound to items.
            if (hasHeader()) {
                if (position == 0) return;
                position--;
            }
            // Reached when the list is empty but one row is shown because
            // shouldShowLoaderWhenEmpty is true. That row is type 3 or 1, never the loader, so it
            // stays unbound.
            if (CollectionUtils.isEmpty(items)) return;
            holder.bind(items.get(position));
            holder.bindWithPosition(items.get(position), position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2 is the loader, 3 the header, and any other type is a list item.
        if (viewType == 2) {
            View progressView = inflateView(R.layout.item_loader, parent, viewType);
            return new ProgressViewHolder(progressView);
        } else if (viewType == 3) {
            View headerView = inflateView(getHeaderLayoutId(), parent, viewType);
            return createHeaderHolder(headerView);
        } else {
            View itemView = inflateView(getItemLayoutId(), parent, viewType);
            return createItemHolder(itemView);
        }
    }

    /**
     * With the default false, an empty list shows no rows at all, not even the loader.
     */
    public boolean shouldShowLoaderWhenEmpty() {
        return false;
    }

    /**
     * No notify call here; the progress bar only changes on the next bind of the loader row.
     */
    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    public abstract int getItemLayoutId();

    /**
     * Provide a layout which displays the header item.
     *
     * @return Header item layout ID.
     */
    public abstract int getHeaderLayoutId();

    /**
     * Returns whether or not the adapter should provide an extra item besides the item list.
     * If there is nothing in the item list and a single item is shown, that item is the
     * header view when this method returns {@code true}.
     *
     * @return true if and only if the header view is to be placed at position {@code 0}.
     */
    public abstract boolean hasHeader();

    public abstract BaseViewHolder createItemHolder(View view);

    /**
     * Extending adapter can supply a view holder to display the header item.
     *
     * @return Header Item view holder.
     */
    public abstract BaseViewHolder createHeaderHolder(View view);

    @Override
    public int getItemCount() {
        // Examples: 5 items with a header give 7 rows (header, 5 items, loader); without one, 6.
        // An empty list gives 1 or 0.
        if (CollectionUtils.isEmpty(items) && !shouldShowLoaderWhenEmpty()) {
            return 0;
        } else if (CollectionUtils.isEmpty(items) && shouldShowLoaderWhenEmpty()) {
            return 1;
        } else {
            if (hasHeader()) return items.size() + 2;
            else return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the loader unless it is also row 0, so a single row is never the loader.
        if (position != 0 && position == getItemCount() - 1) {
            return 2;
        } else if (position == 0 && hasHeader()) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns BaseViewHolder instances, so the cast holds for holders
        // this adapter created.
        bindItemHolder((BaseViewHolder) holder, position);
    }
}
