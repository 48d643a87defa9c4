/*
 * Shows in-app notifications in a RecyclerView on top of a binding supplied by
 * NotificationsActivity. initViews creates the shared layout manager and sets the toolbar as the
 * action bar. A downward scroll near the end asks the activity for more notifications, and a pull
 * to refresh calls the activity's refresh. The activity switches between the list and the empty
 * message and stops the spinner through the public methods.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.NotificationsActivity;
import com.tallevan.sehatkahani.adapters.InAppNotificationAdapter;
import com.tallevan.sehatkahani.databinding.NotificationsActivityBinding;
import com.tallevan.sehatkahani.views.BaseScreenView;

public class NotificationsView extends BaseScreenView {
    //region Private Fields
    private final NotificationsActivity activity;
    private final NotificationsActivityBinding binding;
    /**
     * Shared between showAdapter and the scroll listener, so both need initViews to have run
     * first.
     */
    private LinearLayoutManager layoutManager;
    //endregion

    //region Constructor
    public NotificationsView(NotificationsActivity activity, NotificationsActivityBinding binding) {
        super(activity, binding);
        this.activity = activity;
        this.binding = binding;
    }
    //endregion

    //region Public Methods
    public void showAdapter(InAppNotificationAdapter notificationAdapter) {
        // Uses the manager created in initViews; calling this earlier would attach a null layout
        // manager.
        binding.notificationsList.setLayoutManager(layoutManager);
        binding.notificationsList.setAdapter(notificationAdapter);
    }

    public void showEmptyState() {
        binding.emptyText.setVisibility(View.VISIBLE);
        binding.notificationsList.setVisibility(View.GONE);
    }

    public void showList() {
        binding.emptyText.setVisibility(View.GONE);
        binding.notificationsList.setVisibility(View.VISIBLE);
    }

    public void hideRefreshing() {
        binding.refreshLayout.setRefreshing(false);
    }
    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        // Returns -1 instead of a layout resource; the views here are read only through the
        // binding.
        return -1;
    }

    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(activity);
        activity.setSupportActionBar(binding.toolbar);
    }

    @Override
    protected void setupListeners() {
        binding.notificationsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down
                if (dy > 0) {
                    // Example: 10 rows on screen, first visible position 40 and 50 items in total
                    // gives 10 + 40 >= 50, so a load is requested.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (activity.canLoadMore()) {
                        // The end check runs only while canLoadMore is true, and only on downward
                        // scrolls; scrolling up never loads.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            activity.loadNotifications(false);
                        }
                    }
                }
            }
        });
        // The refresh gesture goes straight to the activity; the spinner stays on until the
        // activity calls hideRefreshing.
        binding.refreshLayout.setOnRefreshListener(activity::refresh);
    }
    //endregion
}
