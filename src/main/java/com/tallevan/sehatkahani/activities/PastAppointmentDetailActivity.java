/*
 * Loads the full consultation for a past appointment passed in the launching intent and shows it
 * in a tabbed detail view. onCreate shows a progress dialog that cannot be cancelled. It then
 * picks the instant or regular detail endpoint from the appointment's flag and keeps the call so
 * onDestroy can cancel it. Both success paths dismiss the dialog, store the consultation, fill a
 * blank appointment description from it, and build and show the tabs. Both error paths dismiss the
 * dialog and show a retry snackbar that sends the same request again.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;
import android.view.View;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.PastAppointmentDetailBinding;
import com.tallevan.sehatkahani.dialogs.ProgressGifDialog;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.PastAppointmentService;
import com.tallevan.sehatkahani.service.response.ConsultationResponseSK;
import com.tallevan.sehatkahani.service.response.PastAppointmentResponse;
import com.tallevan.sehatkahani.views.activities.PastAppointmentDetailView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

public class PastAppointmentDetailActivity extends SessionBaseActivity {

    /**
     * Null until a detail request succeeds, so getConsultation returns null before then.
     */
    private Consultation consultation;

    /**
     * Read from the "keyPastAppointment" extra and dereferenced in onCreate without a null check,
     * so the launching intent must supply it.
     */
    private PastAppointment appointment;

    private ProgressGifDialog loadingDialog;

    private PastAppointmentDetailView detailView;

    private PastAppointmentService pastAppointmentService;

    /**
     * Only one of these two is set on each load path, and a retry replaces it with a new call;
     * onDestroy cancels whichever is present.
     */
    private ServiceCall instantDetailCall;
    private ServiceCall detailCall;

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Past Appointment Screen", PastAppointmentDetailActivity.class);
    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        // Kept in a field so the response callbacks can build and show tabs on this same view.
        detailView = new PastAppointmentDetailView(host, PastAppointmentDetailBinding.inflate(getLayoutInflater()));
        return detailView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog cannot be cancelled, so it stays up until a success or error callback
        // dismisses it.
        loadingDialog = new ProgressGifDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), "gif_dialog");

        // The inherited factory is cast to the app's ServiceFactory to reach the past appointment
        // service.
        pastAppointmentService = ((ServiceFactory) serviceFactory).getPastAppointmentService();

        appointment = (PastAppointment) getIntent().getParcelableExtra("keyPastAppointment");

        // The instant flag chooses the endpoint and is also passed to either request as its second
        // argument.
        if (appointment.isInstantConsultation()) {
            loadInstantAppointmentDetail();
        } else {
            loadAppointmentDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null field means that path was never taken; only calls that report being executed are
        // cancelled.
        if (instantDetailCall != null && instantDetailCall.isExecuted()) {
            instantDetailCall.cancel();
        }
        if (detailCall != null && detailCall.isExecuted()) {
            detailCall.cancel();
        }
    }

    private void loadInstantAppointmentDetail() {
        instantDetailCall = pastAppointmentService.getInstantAppointmentDetail(appointment.getId(), appointment.isInstantConsultation());
        instantDetailCall.enqueue(new SimpleCallback<>(this,
                response-> onInstantDetailSuccess(response),
                response-> onInstantDetailError(response)
        ));
    }

    private void loadAppointmentDetail() {
        detailCall = pastAppointmentService.getAppointmentDetail(appointment.getId(), appointment.isInstantConsultation());
        detailCall.enqueue(new SimpleCallback<>(this,
                response -> onDetailSuccess(response),
                response -> onDetailError(response)
        ));
    }

    private void onInstantDetailSuccess(BaseResponse response) {
        loadingDialog.dismiss();
        // The instant endpoint returns the consultation directly in its response, while the
        // regular one nests it inside a past appointment.
        consultation = ((ConsultationResponseSK) response).getConsultation();

        // The appointment's own description is kept when present; only when isBlank reports it
        // empty is the consultation's copied in, before the tabs are built.
        if (StringUtils.isBlank(appointment.getDescription())) {
            appointment.setDescription(consultation.getDescription());
        }
        detailView.buildTabTitles();
        detailView.showTabs();
    }

    private void onInstantDetailError(ErrorResponse response) {
        loadingDialog.dismiss();
        // The retry goes through onInstantRetryClicked and retryInstantLoad, which reissue the
        // instant request.
        detailView.showRetrySnackbar(response.getMessage(), v -> onInstantRetryClicked(v));
    }

    private void onInstantRetryClicked(View v) {
        retryInstantLoad();
    }

    private void onDetailSuccess(BaseResponse response) {
        loadingDialog.dismiss();
        consultation = ((PastAppointmentResponse) response)
                .getPastAppointment().getConsultation();

        if (StringUtils.isBlank(appointment.getDescription())) {
            appointment.setDescription(consultation.getDescription());
        }
        detailView.buildTabTitles();
        detailView.showTabs();
    }

    private void onDetailError(ErrorResponse response) {
        loadingDialog.dismiss();
        // The retry reissues the regular detail request through onRetryClicked.
        detailView.showRetrySnackbar(response.getMessage(), v -> onRetryClicked(v));
    }

    private void onRetryClicked(View v) {
        loadAppointmentDetail();
    }

    private void retryInstantLoad() {
        loadInstantAppointmentDetail();
    }

    /**
     * Read by the detail view; returns null until a success callback has run.
     */
    public Consultation getConsultation() {
        return consultation;
    }

    public PastAppointment getPastAppointment() {
        return appointment;
    }
}
