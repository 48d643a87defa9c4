/*
 * A RecyclerView scroll listener that asks for the next page once the last visible item comes
 * within 19 positions of the end. A loading flag blocks further requests until the adapter's item
 * count grows, and the value returned by onLoadMore sets that flag. When a SwipeRefreshLayout is
 * given, it is enabled only while the first child's top is not above the list's top.
 */
package com.tallevan.sehatkahani.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold = 19;
    private final LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    int visibleItemCount, totalItemCount, lastVisibleItem;
    private int previousTotal = 0;
    /**
     * Starts as true, so the first non-zero item count is treated as page 1 having finished
     * loading.
     */
    private boolean loading = true;
    private int currentPage = 1;
    private boolean isIdle;

    /**
     * With this constructor no SwipeRefreshLayout is set, so onScrolled skips the refresh toggle.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Ignores scroll callbacks while the list is idle; isIdle is set in onScrollStateChanged.
        if (isIdle) return;
        // When there are no children the top is taken as 0, which keeps swipe-to-refresh enabled.
        int topRowVerticalPosition =
                (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // While a load is pending, the first rise in the item count marks it as done and records
        // the new total.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        } else if (!loading && (totalItemCount - visibleItemCount)
                <= (lastVisibleItem + visibleThreshold)) {
            // Example: with 40 items in total, 10 children visible and the last visible position
            // at 11, the check is 30 <= 30, so page 2 is requested.
            currentPage++;
            previousTotal = totalItemCount;
            // Returning true waits for the item count to grow; returning false lets the next
            // scroll event request the following page straight away.
            loading = onLoadMore(currentPage);
        }
    }

    public abstract boolean onLoadMore(int page);

    /**
     * Resets the page and the total after a refresh but keeps loading as it is, so a pending flag
     * clears on the next non-zero count.
     */
    public void resetState() {
        this.previousTotal = 0;
        this.currentPage = 1;
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager,
                                 SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.layoutManager = layoutManager;
    }
}
