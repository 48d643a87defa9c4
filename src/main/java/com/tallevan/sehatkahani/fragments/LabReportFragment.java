/*
 * Hosts the lab-visit status screen for one lab id and posts status updates for it. The id given
 * to the constructor is also stored in the arguments, so onCreate can restore it when the system
 * recreates the fragment through the no-argument constructor. After a successful update,
 * updateLabStatus shows a message and notifies the optional listener.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.LabStatusUpdate;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.ReportUpdateResponse;
import com.tallevan.sehatkahani.views.fragments.LabStatusVisitFragment;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.View;

public class LabReportFragment extends BaseFragment {
    private static final String ARG_LAB_ID = "lab_id";

    private int labId;
    /**
     * Null whenever the fragment is built through the no-argument constructor, so updates then run
     * without a callback.
     */
    private final LabUpdateListener listener;

    public LabReportFragment() {
        this.listener = null;
    }

    /**
     * Copying the id into the arguments lets it outlive recreation; the listener is not saved and
     * exists only on this instance.
     */
    public LabReportFragment(int labId, LabUpdateListener listener) {
        this.labId = labId;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putInt(ARG_LAB_ID, labId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback, so a bundle without the key leaves labId
            // unchanged.
            labId = getArguments().getInt(ARG_LAB_ID, labId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Vist Lab Screen", LabReportFragment.class);

    }

    @Override
    protected View createView(ScreenHost screenHost) {
        return new LabStatusVisitFragment(screenHost);
    }

    public int getLabId() {
        return labId;
    }

    public void updateLabStatus(LabStatusUpdate labStatusUpdate) {

        // On failure the server message is shown and the listener is not called; on success a
        // fixed message is shown before the listener is notified.
        ServiceCallback cb = new ServiceCallback(this) {


            @Override
            protected void onFailure(ErrorResponse errorResponse, int responseCode) {
                showMessage(errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(Object object, int statusCode) {
                handleSuccess((ReportUpdateResponse) object, statusCode);
            }

            protected void handleSuccess(ReportUpdateResponse object, int statusCode) {
                showMessage("Lab Updated");
                if (listener != null) {
                    listener.onLabUpdated();
                }
            }
        };
        ((ServiceFactory) service).getLaboratoryService().updateStatusReport(labStatusUpdate).enqueue(cb);
    }

    public interface LabUpdateListener {
        void onLabUpdated();
    }
}
