/*
 * Hosts a tabbed pager and a toolbar badge showing how many notifications are unread. The unread
 * count lives in AppPreferences and is read back by updateBadge, which runs when the menu is
 * built, in onResume, and on each local "unreadCountUpdated" broadcast received between onStart
 * and onStop. After the view is created, one request fetches the first page of notifications. When
 * that page reports unread items, the count is written and the badge refreshed. Tapping the menu
 * action view opens NotificationsActivity.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.NotificationsActivity;
import com.tallevan.sehatkahani.adapters.AppointmentsPagerAdapter;
import com.tallevan.sehatkahani.databinding.ViewDashboardFragmentBinding;
import com.tallevan.sehatkahani.entities.models.NotificationCountState;
import com.tallevan.sehatkahani.entities.responses.NotificationListResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.fragments.AppointmentsTabsFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;

/**
 * This fragment shows a tabbed pager and an unread notification badge in the options menu
 */
public class NotificationsFragment extends BaseFragment {
    private AppointmentsTabsFragment notificationsView;
    private AppointmentsPagerAdapter notificationsAdapter;
    private ServiceCall notificationsCall;
    /**
     * Null until onCreateOptionsMenu runs, and updateBadge does nothing while it is null.
     */
    private TextView notificationBadge;
    private final BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadge();
        }
    };

    /**
     * This method is called to open the notifications list view
     */
    private void openNotifications(View badge) {
        // Opens NotificationsActivity from this fragment's context without any extras.
        Intent intent = new Intent(requireContext(), NotificationsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_notification, menu);
        MenuItem item = menu.findItem(R.id.nav_notification);
        // The menu item uses a custom action view, so the badge TextView is found inside it and
        // taps are handled by a listener on that view.
        View view = item.getActionView();
        notificationBadge = view.findViewById(R.id.notification_badge);
        // Fills the badge at once from the stored count instead of waiting for a broadcast or the
        // fetch.
        updateBadge();
        view.setOnClickListener(this::openNotifications);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. The receiver field is final, so both calls use the
        // same instance.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(unreadCountReceiver, new IntentFilter("unreadCountUpdated"));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadge();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unreadCountReceiver);
        // The pending notifications request is cancelled only if it exists and reports having been
        // executed.
        if (notificationsCall != null && notificationsCall.isExecuted()) {
            notificationsCall.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts before the pager is set up, because its result only touches preferences
        // and the badge.
        loadNotifications();
        // Built with the child fragment manager and this fragment's lifecycle, so the tab pages
        // belong to this fragment.
        notificationsAdapter = new AppointmentsPagerAdapter(getChildFragmentManager(), getLifecycle(), requireContext());
        notificationsView.setupPager(notificationsAdapter);
    }

    @Override
    protected com.talleno.android.views.View createView(ScreenHost activity) {
        // notificationsView is assigned only here. setupPager in onViewCreated relies on it being set.
        notificationsView = new AppointmentsTabsFragment(activity, ViewDashboardFragmentBinding.inflate(getLayoutInflater()));
        return notificationsView;
    }

    /**
     * Forwards the call to the fragment currently shown in the pager
     */
    @Override
    public void onPostLoad() {
        super.onPostLoad();
        // Requires notificationsAdapter, which is set in onViewCreated, and a current page that is a
        // BaseFragment. Otherwise the cast or the call throws.
        BaseFragment fragment = (BaseFragment) notificationsAdapter.getCurrentFragment();
        fragment.onPostLoad();
    }


    /**
     * This method is used for fetching the notifications and storing the unread count
     */
    public void loadNotifications() {
        // Asks for 20 notifications from offset 0, the first page. Here the response is used only
        // for its unread count.
        this.notificationsCall = serviceFactory.getNotificationService().getNotifications(20, 0);
        this.notificationsCall.enqueue(new ServiceCallback<NotificationListResponse>(this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int actionCode) {
                NotificationsFragment.this.showError(errorResponse.getMessage(), actionCode);
            }

            @Override
            protected void onSuccess(NotificationListResponse response, int actionCode) {
                handleResponse(response, actionCode);
            }

            protected void handleResponse(NotificationListResponse response, int action) {
                // A count of 0 leaves the stored state as it is, so the badge keeps whatever the
                // preferences already held.
                if (response.getUnreadCount() > 0) {
                    // Stored as not all read with the server's count. For example, 5 unread makes
                    // the badge read "5".
                    AppPreferences.setNotificationCountState(new NotificationCountState(false, response.getUnreadCount()));
                    NotificationsFragment.this.updateBadge();
                }
            }
        });
    }

    /**
     * This method is used for updating the unread notification badge on the top menu
     */
    public void updateBadge() {
        if (notificationBadge == null) return;
        NotificationCountState state = AppPreferences.getNotificationCountState();
        // When all are read the badge is hidden whatever the count. Otherwise the stored count is
        // shown as text.
        if (state.getAllRead()) {
            notificationBadge.setVisibility(View.GONE);
        } else {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.valueOf(state.getUnreadCount()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, and that is where the badge view is found.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // The title is set only when a host activity with an action bar exists and the arguments
        // carry a "title" key. Otherwise the bar keeps its current title.
        if (getHostActivity() != null && getHostActivity().getSupportActionBar() != null && args != null && args.containsKey("title")) {
            getHostActivity().getSupportActionBar().setTitle(args.getString("title"));
        }
    }
}
