/*
 * Shows the current pending consultation in an IncomingCallView and handles its cancellation. On
 * view creation it asks for one "Pending" consultation and starts the view's intro with it, or
 * with null if none came back. Cancelling sends a "Cancelled" status update, with the reason
 * dialog's text when the consultation has an appointment. Success clears the app-wide pending flag
 * and opens the home or appointments tab. Local broadcasts either refetch the consultation or also
 * clear the flag and move to the appointments tab.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.FragmentConsultationRequestBinding;
import com.tallevan.sehatkahani.dialogs.CancelAppointmentDialog;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.ConsultationService;
import com.tallevan.sehatkahani.service.response.ConsultationListResponse;
import com.tallevan.sehatkahani.views.fragments.IncomingCallView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

public class PendingConsultationFragment extends BaseFragment implements CancelAppointmentDialog.CancelAppointmentListener {
    private IncomingCallView consultationView;
    private ConsultationService consultationService;
    /**
     * Set only when a fetch returns at least one consultation, and the cancel paths read its id.
     */
    private Consultation consultation;
    /**
     * Chooses the tab opened after cancelling: home when true, appointments otherwise.
     */
    private boolean isComingFromHome;
    /**
     * Switches the status-update calls to the overloads that take a trailing true.
     */
    private boolean isCovid;

    private CancelAppointmentDialog cancelDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must come first, because fetchPendingConsultations below needs consultationService.
        initConsultationService();
        // Each receiver registered here is unregistered in onDestroyView, and the two lists must stay paired.
        registerReceivers();

        // Created before any cancel can happen, so onCancelClicked always has a dialog to show.
        setupCancelDialog();

        fetchPendingConsultations();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the same two receiver objects registered in registerReceivers, before the view
        // is torn down.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(consultationCreatedReceiver);
        broadcastManager.unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        FragmentConsultationRequestBinding binding = FragmentConsultationRequestBinding.inflate(getLayoutInflater());
        consultationView = new IncomingCallView(screenHost, binding);

        return consultationView;
    }

    @Override
    public void onReasonSubmitted(String reason) {
        consultationView.showCancelled();
        // Only reached from the dialog, which opens only when hasAppointment() found a
        // consultation, so consultation is set here.
        cancelConsultationWithReason(consultation.getId(), reason);
    }

    @Override
    public void onCancelled() {
        // The dialog was closed without a reason, so the view's spring animation is reset and
        // nothing is sent.
        consultationView.resetSpring();
    }

    // Consultations tied to an appointment need a cancellation reason first.
    public void onCancelClicked() {
        if (hasAppointment()) {
            cancelDialog.show(requireActivity().getSupportFragmentManager(), "cancel_appointment_dialog");
        } else {
            consultationView.showCancelled();
            cancelConsultation(consultation.getId());
        }
    }

    public void fetchPendingConsultations() {
        // Asks for consultations with status "Pending", passing 1 and 0, and onConsultationsLoaded
        // uses only the first item.
        consultationService.fetchPendingConsultations("Pending", 1, 0)
                .enqueue(new SimpleCallback<>(this, this::onConsultationsLoaded, this::showLoadError));
    }

    private void initConsultationService() {
        consultationService = ((ServiceFactory) service).getConsultationService();
    }

    private void registerReceivers() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.registerReceiver(consultationCreatedReceiver, new IntentFilter("consultationCreated"));
        broadcastManager.registerReceiver(updateReceiver, new IntentFilter("updateConsultationToActive"));
    }

    private void cancelConsultationWithReason(int id, String reasonText) {
        // Example: with isCovid true, cancelling consultation 7 calls
        // updateConsultationStatusWithReason(7, "Cancelled", reason, true), and otherwise the
        // three-argument form.
        ServiceCall call = isCovid
                ? consultationService.updateConsultationStatusWithReason(id, "Cancelled", reasonText, true)
                : consultationService.updateConsultationStatusWithReason(id, "Cancelled", reasonText);
        call.enqueue(new SimpleCallback<>(this, this::onCancelConfirmed, this::showCancelReasonError));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isComingFromHome = bundle.getBoolean("ConsultationRequestFragment.extra_coming_from_home", false);
            isCovid = bundle.getBoolean("ConsultationRequestFragment.extra_is_covid", false);
            // The action bar title comes from the "title" argument, and it is set only when
            // arguments exist and the host has an action bar.
            ActionBar actionBar = getHostActivity().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(bundle.getString("title"));
            }
        }
    }

    private void cancelConsultation(int id) {
        ServiceCall call = isCovid
                ? consultationService.updateConsultationStatus(id, "Cancelled", true)
                : consultationService.updateConsultationStatus(id, "Cancelled");
        call.enqueue(new SimpleCallback<>(this, this::onCancelSuccess, this::showCancelError));
    }

    private void navigateAfterCancel() {
        // Clears the app-wide pending-consultation flag before leaving the screen.
        AppConfig.getInstance().setHasPendingConsultation(false);
        Bundle data = new Bundle();
        // The covid flag goes on to the destination tab under the search screen's key.
        data.putBoolean("SearchDoctorsFragment.extra_show_covid", isCovid);

        // The cast requires requireActivity() to return a MainActivity.
        if (isComingFromHome) {
            ((MainActivity) requireActivity()).navigateToTab(R.id.nav_home, data);
        } else {
            ((MainActivity) requireActivity()).navigateToTab(R.id.nav_get_appointments, data);
        }
    }

    private void setupCancelDialog() {
        // Made non-cancelable below, so the user must submit a reason or close it through the
        // listener's onCancelled.
        cancelDialog = new CancelAppointmentDialog(false);
        cancelDialog.setListener(this);
        cancelDialog.setCancelable(false);
    }

    private boolean hasAppointment() {
        // An appointment id of 0 means the consultation has no appointment, so cancelling skips
        // the reason dialog.
        return consultation != null && consultation.getAppointmentId() != 0;
    }

    private void onCancelConfirmed(BaseResponse response) {
        // Only the reason path calls dismiss() on the dialog. After a failure the dialog is left as it
        // is and the error is shown.
        cancelDialog.dismiss();
        navigateAfterCancel();
    }

    private void showCancelReasonError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    private void onCancelSuccess(BaseResponse response) {
        navigateAfterCancel();
    }

    private void showCancelError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    private void onConsultationsLoaded(BaseResponse response) {
        ConsultationListResponse consultationListResponse = (ConsultationListResponse) response;
        // A null or empty list starts the intro with null, and consultation keeps any earlier
        // value.
        if (consultationListResponse.getConsultations() != null && consultationListResponse.getConsultations().size() > 0) {
            consultation = consultationListResponse.getConsultations().get(0);
            consultationView.startIntro(consultation);
        } else {
            consultationView.startIntro(null);
        }
    }

    private void showLoadError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    /**
     * A newly created consultation triggers a refetch, so the view shows the latest pending one.
     */
    private final BroadcastReceiver consultationCreatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPendingConsultations();
        }
    };

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refetch is sent before the flag is cleared and the screen moves to the
            // appointments tab, whatever isComingFromHome holds.
            fetchPendingConsultations();
            AppConfig.getInstance().setHasPendingConsultation(false);
            Bundle data = new Bundle();
            data.putBoolean("SearchDoctorsFragment.extra_show_covid", isCovid);
            ((MainActivity) requireActivity()).navigateToTab(R.id.nav_get_appointments, data);
        }
    };
}
