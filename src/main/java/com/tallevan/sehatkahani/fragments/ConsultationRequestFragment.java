/*
 * Lists pending consultation requests in a ConsultationListFragment view and changes the status of
 * one chosen consultation. The local broadcast "consultationCreated" is registered in onCreate and
 * unregistered in onDestroy. Each broadcast reloads the view's list, and the refreshing flag stays
 * set until a fetchPendingRequests callback clears it. updateStatus needs setSelectedConsultation
 * to have been called first. After a successful status change, "Rejected" reloads the list here,
 * and any other status hands control to the host MainActivity to load the active consultation.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.response.ConsultationListResponse;
import com.tallevan.sehatkahani.service.response.SuccessResponse;
import com.tallevan.sehatkahani.views.fragments.ConsultationListFragment;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;

public class ConsultationRequestFragment extends BaseFragment {

    /**
     * Created empty in onCreate, so getRequests and the fetch callback see a non-null list once
     * onCreate has run.
     */
    private ArrayList requests;
    /**
     * Set by the broadcast receiver and cleared by both fetch callbacks. While it is set, new
     * broadcasts are dropped.
     */
    private boolean refreshing = false;
    private Consultation selectedConsultation;

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        return new ConsultationListFragment(screenHost);
    }

    /**
     * Passes "Pending", the fixed value 30 and the caller's retries value through unchanged to the
     * consultation service. The result is routed to the list view.
     */
    public void fetchPendingRequests(final int retries) {
        serviceFactory
                .getConsultationService()
                .fetchPendingConsultations(
                        "Pending",
                        30,
                        retries
                )
                .enqueue(new ServiceCallback<ConsultationListResponse>(this) {
                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        // Cleared on both paths so that the next "consultationCreated" broadcast
                        // can start a refresh again.
                        refreshing = false;
                        showError(error.getMessage(), requestCode);
                    }

                    @Override
                    protected void onSuccess(ConsultationListResponse response, int requestCode) {
                        refreshing = false;
                        // A null or empty response shows the empty state only when requests is
                        // also empty. Otherwise the view is left as it was.
                        if (response.getConsultations() != null && response.getConsultations().size() > 0) {
                            ((ConsultationListFragment) view).showConsultations(response.getConsultations());
                        } else if (requests.size() == 0) {
                            ((ConsultationListFragment) view).showEmptyState();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver is not left registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    // Ignores broadcasts while a refresh is already in progress.
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check-then-set on the main thread, so a burst of broadcasts starts one reload until
            // a fetch completes.
            if (refreshing)
                return;
            refreshing = true;
            refreshList();
        }
    };

    /**
     * Returns the fragment's own list object, not a copy.
     */
    public ArrayList getRequests() {
        return requests;
    }

    public void refreshList() {
        ((ConsultationListFragment) view).reloadConsultations();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView(
                "Consultation Request Screen",
                ConsultationRequestFragment.class
        );
    }

    public void setSelectedConsultation(Consultation selectedConsultation) {
        this.selectedConsultation = selectedConsultation;
    }

    /**
     * The status string is sent for selectedConsultation, so a consultation must have been
     * selected first. Loading is hidden on failure and after a "Rejected" success.
     */
    public void updateStatus(String status) {
        Log.d("--updateStatus", SearchDoctorsFragment.covidMode + "");
        setLoading(true);
        ServiceCall c;
        // The static covidMode flag from SearchDoctorsFragment selects the three-argument service
        // overload, which also receives the flag.
        if (SearchDoctorsFragment.covidMode) {
            c = serviceFactory
                    .getConsultationService()
                    .updateConsultationStatus(
                            selectedConsultation.getId(), status, SearchDoctorsFragment.covidMode);
        } else {
            c = serviceFactory
                    .getConsultationService()
                    .updateConsultationStatus(selectedConsultation.getId(), status);
        }
        c.enqueue(new ServiceCallback<SuccessResponse>(this) {
            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                hideLoading();
                showError(error.getMessage(), requestCode);
            }

            @Override
            protected void onSuccess(SuccessResponse response, int requestCode) {
                // Only the exact, case-sensitive text "Rejected" stays on this screen. Every other
                // status goes through MainActivity, which requires the host activity to be a
                // MainActivity.
                if (status.equals("Rejected")) {
                    refreshList();
                    hideLoading();
                } else {
                    ((MainActivity) getActivity()).loadActiveConsultation();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requests = new ArrayList();
        BaseBundle bundle = getArguments();
        // The title is applied only when the action bar and the arguments are both present and the arguments
        // contain "title".
        if (getHostActivity().getSupportActionBar() != null && bundle != null) {
            if (bundle.containsKey("title")) {
                getHostActivity().getSupportActionBar().setTitle(bundle.getString("title"));
            }
        }

        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole lifetime, not just while it is visible.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(statusReceiver,
                new IntentFilter("consultationCreated"));
    }
}
