/*
 * Shows the user's in-app notifications in pages of 20, supporting pull-to-refresh and loading
 * further pages. Each request asks for notifications after those already held, and a full page
 * marks that more may follow. When a page arrives it is appended and a copy of the whole list is
 * submitted to the adapter. Opening the screen loads the first page and also marks every
 * notification as read, after which the stored count state is reset.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.adapters.InAppNotificationAdapter;
import com.tallevan.sehatkahani.databinding.NotificationsActivityBinding;
import com.tallevan.sehatkahani.entities.models.NotificationCountState;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.NotificationListResponse;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.NotificationService;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.activities.NotificationsView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationsActivity extends BaseActivity {

    private NotificationsView screen;

    private InAppNotificationAdapter adapter;
    private NotificationService notificationService;

    /**
     * The most recent notification request. Callbacks compare against it to discard stale
     * responses, and onStop cancels it.
     */
    private ServiceCall notificationCall;
    /**
     * Every notification loaded so far; its size is used as the offset for the next page.
     */
    private List notifications;
    /**
     * isLoading and hasMore together gate canLoadMore, so at most one page request is started at a
     * time.
     */
    private boolean isLoading;
    private boolean hasMore;

    private void onNotificationsLoaded(BaseResponse response) {
        screen.hideRefreshing();

        NotificationListResponse listResponse = (NotificationListResponse) response;

        List newNotifications = new ArrayList<>();

        for (NotificationListResponse.NotificationHead head : listResponse.getHeads()) {
            newNotifications.add(head.getNotificationData());
        }

        // A full page means more notifications may be available
        hasMore = newNotifications.size() == 20;

        // The empty state is shown only when nothing was held before and nothing new arrived; an
        // empty later page leaves the existing list on screen.
        if (notifications.isEmpty() && newNotifications.isEmpty()) {
            screen.showEmptyState();
        } else {
            screen.showList();
            notifications.addAll(newNotifications);
            // A copy is submitted, so the adapter never holds the list that later pages append to.
            adapter.submitList(new ArrayList<>(notifications));
        }

        isLoading = false;
    }

    private void onNotificationsFailed(ErrorResponse errorResponse) {
        screen.hideRefreshing();

        isLoading = false;
        // A failure stops paging and shows the empty state, even if earlier pages had already been
        // displayed.
        hasMore = false;
        screen.showEmptyState();
        showMessage(errorResponse.getMessage());
    }

    private void markAllNotificationsRead() {
        // The current time in milliseconds is sent with the mark-all-read request.
        notificationService.markAllNotificationRead(new Date().getTime())
                .enqueue(new ServiceCallback<BaseResponse>(this) {
                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                        NotificationsActivity.this.showErrorMessage(errorResponse.getMessage(), requestCode);
                    }

                    @Override
                    protected void onSuccess(BaseResponse response, int requestCode) {
                        // After the server confirms, a fresh NotificationCountState replaces the
                        // stored one.
                        AppPreferences.setNotificationCountState(new NotificationCountState());
                    }
                });
    }

    public void loadNotifications(boolean isRefresh) {
        isLoading = true;

        if (isRefresh) {
            screen.showList();
            // On a refresh the list is cleared before the request is built, so the offset becomes
            // 0 and the first page is fetched again.
            notifications.clear();
            adapter.startShimmer();
        } else {
            // When loading more, the current items are resubmitted with placeholders while the
            // next page is fetched.
            adapter.submitWithPlaceholders(new ArrayList<>(notifications));
        }

        ServiceCall call = notificationService.getNotifications(20, notifications.size());
        notificationCall = call;

        // Only the most recent request may update the list; older responses are ignored.
        call.enqueue(new SimpleCallback<>(this,
                (BaseResponse response) -> {
                    if (call == notificationCall) {
                        onNotificationsLoaded(response);
                    }
                },
                (ErrorResponse errorResponse) -> {
                    if (call == notificationCall) {
                        onNotificationsFailed(errorResponse);
                    }
                }));
    }

    public boolean canLoadMore() {
        return hasMore && !isLoading;
    }

    public void refresh() {
        loadNotifications(true);
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        // The host is cast to NotificationsActivity, so this view works only when hosted by this
        // activity.
        return screen = new NotificationsView((NotificationsActivity) host, NotificationsActivityBinding.inflate(getLayoutInflater()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screen is assigned in createView and is used below, so createView must have run by the
        // time super.onCreate returns.
        notificationService = ((ServiceFactory) serviceFactory).getNotificationService();

        notifications = new ArrayList<>();
        adapter = new InAppNotificationAdapter();
        screen.showAdapter(adapter);

        loadNotifications(true);
        markAllNotificationsRead();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (notificationCall != null) {
            // Only an executed call is cancelled; its callbacks are still checked against
            // notificationCall.
            if (notificationCall.isExecuted()) {
                notificationCall.cancel();
            }
        }
    }
}
