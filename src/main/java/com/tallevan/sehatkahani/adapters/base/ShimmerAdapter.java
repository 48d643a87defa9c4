package com.tallevan.sehatkahani.adapters.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.entities.ShimmerPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter which shows shimmer placeholders initially, or after the given items, until
 * a data list is submitted.
 * <p>
 * Data source type of this list is {@link ShimmerPlaceholder}.
 *
 * @param <Item> Type of the list item.
 */
public abstract class ShimmerAdapter<Item extends ShimmerPlaceholder> extends ListAdapter<Item, RecyclerView.ViewHolder> {

    /**
     * Number of shimmer views shown to display a placeholder.
     */
    private final int placeholderCount;

    /**
     * The index of the first shimmer placeholder in the submitted list.
     * <p>
     * This value is used to update the ID's of the new items based off the shimmer
     * placeholders they replace.
     */
    private int placeholderStart;

    /**
     * Shimmer placeholders
     */
    private List<Item> placeholders;

    /**
     * Whether the shimmer version of the list is visible.
     */
    private boolean shimmerActive;

    /**
     * placeholderCount must be assigned before startShimmer, which reads it; the list therefore
     * starts out showing placeholders.
     */
    protected ShimmerAdapter(@NonNull DiffUtil.ItemCallback<Item> itemCallback, int placeholderCount) {
        super(itemCallback);
        this.placeholderCount = placeholderCount;
        startShimmer();
    }

    /**
     * Creates a view holder for a shimmer placeholder.
     *
     * @param parent Parent view group.
     * @return Shimmer view holder.
     */
    private ShimmerViewHolder createShimmerHolder(ViewGroup parent) {
        View shimmerView = LayoutInflater.from(parent.getContext())
                .inflate(getShimmerLayoutId(), parent, false);
        return new ShimmerViewHolder(shimmerView);
    }

    /**
     * Create & fill dummy data to trigger shimmering.
     */
    private void fillPlaceholders() {
        // Each call builds a new list, so placeholders from an earlier shimmer are not reused.
        shimmerActive = true;
        placeholders = new ArrayList<>();

        for (int i = 0; i < placeholderCount; i++) {
            placeholders.add(createPlaceholder());
        }
    }

    /**
     * Row type comes from the item itself, not from placeholderStart.
     */
    private boolean isShimmerAt(int position) {
        return getItem(position).isShimmer();
    }

    /**
     * Copies the shimmer IDs of the placeholders onto the items of the new list that take
     * their place, then ends the shimmer.
     *
     * @param list The list to be submitted. It is modified to carry the placeholder ID's.
     */
    private void applyPlaceholderIds(List<Item> list) {
        // A null list, or a list submitted while no shimmer is running, leaves state untouched.
        if (list == null || !shimmerActive) return;
        // Example: placeholderStart 4, three placeholders, new list of 9 items. Items 4, 5 and 6
        // take the three shimmer IDs; items 7 and 8 keep their own.
        for (int i = 0; i < list.size() - placeholderStart; i++) {
            if (i < placeholders.size()) {
                list.get(placeholderStart + i).setShimmerId(placeholders.get(i).getShimmerId());
            }
            // Stops once every placeholder ID has been handed out.
            if (i == placeholders.size()) break;
        }
        shimmerActive = false;
        placeholderStart = 0;
    }

    @Override
    public void submitList(@Nullable List<Item> list) {
        // IDs must be copied before the list reaches the differ, which compares the new list
        // against the placeholders.
        applyPlaceholderIds(list);
        super.submitList(list);
    }

    @Override
    public void submitList(@Nullable List<Item> list, @Nullable Runnable commitCallback) {
        applyPlaceholderIds(list);
        super.submitList(list, commitCallback);
    }

    /**
     * Convenience method to append shimmer placeholders to a list of data and submit it,
     * i.e., data followed by shimmer.
     *
     * @param list List of data. The placeholders are added to it.
     */
    public void submitWithPlaceholders(List<Item> list) {
        // Recorded before appending: 10 data items plus 5 placeholders put the shimmer at indexes
        // 10 to 14. The caller's list is modified, so it must be mutable.
        placeholderStart = list.size();
        fillPlaceholders();
        list.addAll(placeholders);
        // super is called directly because this class's submitList would copy IDs onto the
        // placeholders and end the shimmer at once.
        super.submitList(list);
    }

    /**
     * Get index of the first shimmer view item. Only meaningful while shimmer is in progress.
     *
     * @return The index.
     */
    public int getPlaceholderStart() {
        return placeholderStart;
    }

    public void startShimmer() {
        // No-op while a shimmer is already showing, so the placeholders are not resubmitted.
        if (!shimmerActive) {
            placeholderStart = 0;
            fillPlaceholders();
            // Bypasses applyPlaceholderIds for the same reason as in submitWithPlaceholders.
            super.submitList(placeholders);
        }
    }

    protected abstract int getShimmerLayoutId();

    protected abstract Item createPlaceholder();

    @Override
    public int getItemViewType(int position) {
        // 1 is a shimmer row, 2 a content row.
        return isShimmerAt(position) ? 1 : 2;
    }

    protected abstract void bindContentHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createContentHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shimmer rows show only their static layout and get no binding.
        if (holder.getItemViewType() == 2) {
            bindContentHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (viewType == 1) ? createShimmerHolder(parent) : createContentHolder(parent);
    }

    private static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public ShimmerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
