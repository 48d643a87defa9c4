/*
 * Shows a paged list of the user's appointments, optionally filtered by the status names given in
 * the arguments, and handles the actions raised from each row. fetchAppointments asks for pages of
 * at most twenty, using the number already loaded as the offset. onAppointmentsLoaded appends each
 * page and sets hasMore, and canLoadMore combines loading and hasMore for paging. Row actions open
 * profile or detail screens, show a cancel-reason dialog that posts a cancellation, or start a
 * consultation from an appointment; each network call is held in a field so onStop can cancel it.
 * Tabs that include upcoming appointments also rebind those rows every thirty seconds.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tallevan.sehatkahani.activities.PastAppointmentDetailActivity;
import com.tallevan.sehatkahani.activities.PatientPublicProfileActivity;
import com.tallevan.sehatkahani.activities.PublicProfileActivity;
import com.tallevan.sehatkahani.adapters.PastAppointmentAdapter;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.AppointmentByStatusBinding;
import com.tallevan.sehatkahani.dialogs.CancelAppointmentDialog;
import com.tallevan.sehatkahani.dialogs.ProgressGifDialog;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.dialogs.StartingConsultationDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.interfaces.PastAppointmentService;
import com.tallevan.sehatkahani.service.response.AppointmentListResponse;
import com.tallevan.sehatkahani.utils.DrawerPageBroadcaster;
import com.tallevan.sehatkahani.viewholders.PastAppointmentListener;
import com.tallevan.sehatkahani.views.fragments.AppointmentsView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PastAppointmentsFragment extends BaseFragment implements PastAppointmentListener {
    private PastAppointmentAdapter adapter;
    private List<PastAppointment> appointments;

    private AppointmentsView appointmentsView;
    private List<String> statusFilters;

    private PastAppointmentService pastAppointmentService;
    private ServiceCall appointmentsCall;
    private String defaultErrorMessage;
    /**
     * True from the start of a fetch until its success or error callback; it blocks paging and the
     * timed rebind.
     */
    private boolean loading;
    /**
     * Set only when the last page came back full, so a total that is an exact multiple of twenty
     * costs one extra empty request before paging stops.
     */
    private boolean hasMore;
    private ServiceCall consultationCall;
    private ServiceCall cancelCall;

    /**
     * Page size sent with every request.
     */
    private static final int MAX_APPOINTMENTS = 20;
    private Handler refreshHandler;
    private Runnable refreshRunnable;

    /**
     * isRefresh restarts from offset zero by clearing the list and showing the shimmer; otherwise
     * the loaded items are resubmitted with placeholders while the next page loads.
     */
    public void fetchAppointments(boolean isRefresh)
    {
        loading = true;
        if(isRefresh)
        {
            appointmentsView.showList();
            appointments.clear();
            adapter.startShimmer();
        }
        else
        {
            adapter.submitWithPlaceholders(new ArrayList<>(appointments));
        }

        // The offset is appointments.size(), so after two full pages it is 40. The two service
        // methods take limit and offset in opposite order, and the by-status call gets a flag that
        // is true only when more than one status is requested.
        if(statusFilters.isEmpty())
            appointmentsCall = pastAppointmentService.fetchAllAppointments(appointments.size(), MAX_APPOINTMENTS, false);
        else
            appointmentsCall = pastAppointmentService.fetchAppointmentByStatus(StringUtils.join(statusFilters), MAX_APPOINTMENTS, appointments.size(), statusFilters.size() > 1);

        appointmentsCall.enqueue(new SimpleCallback<>(this, this::onAppointmentsLoaded, this::onFetchError));
    }

    private void onAppointmentsLoaded(BaseResponse baseResponse)
    {
        appointmentsView.stopRefreshing();
        AppointmentListResponse response = (AppointmentListResponse) baseResponse;
        List<PastAppointment> newAppointments = new ArrayList<>(response.getAppointments());

        // Example: a page of 20 leaves hasMore true, while a page of 13 ends paging.
        hasMore = newAppointments.size() == MAX_APPOINTMENTS;

        // The empty state is shown only when nothing at all is loaded, so an empty later page
        // keeps the rows already shown.
        if(newAppointments.isEmpty() && appointments.isEmpty())
        {
            appointmentsView.setEmptyState(statusFilters.contains("Upcoming"));
        }
        else
        {
            appointmentsView.showList();
            appointments.addAll(newAppointments);

            // A fresh copy is submitted each time, so the adapter gets a separate list from the
            // one this fragment keeps appending to.
            adapter.submitList(new ArrayList<>(appointments));
        }

        loading = false;
    }

    /**
     * On error paging stops, the empty state is shown and then the server's message.
     */
    private void onFetchError(ErrorResponse response)
    {
        appointmentsView.stopRefreshing();
        loading = false;
        hasMore = false;
        appointmentsView.setEmptyState(statusFilters.contains("Upcoming"));
        showMessage(response.getMessage());
    }

    public String getDefaultErrorMessage()
    {
        return defaultErrorMessage;
    }

    /**
     * True only between fetches and while the last page was full.
     */
    public boolean canLoadMore()
    {
        return !loading && hasMore;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        adapter.releaseListener();
    }

    /**
     * Opens the other party's profile: a non-patient session gets the patient profile screen and a
     * patient gets the doctor profile screen, each seeded with only the id.
     */
    public void openPublicProfile(String profileId)
    {
        Intent intent;
        if (!SessionManager.getInstance().isPatient())
        {
            ProfileData patientData = new PatientData();
            patientData.setId(profileId);
            intent = new Intent(getActivity(), PatientPublicProfileActivity.class);
            intent.putExtra("extraSearchPatientData", patientData);
        }
        else
        {
            SearchDoctorData searchDoctorData = new SearchDoctorData();
            searchDoctorData.setId(profileId);
            intent = new Intent(getActivity(), PublicProfileActivity.class);
            intent.putExtra("extraSearchDoctorData", searchDoctorData);
        }

        startActivity(intent);
    }

    public void refresh()
    {
        fetchAppointments(true);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Each pending call is cancelled only if it has been executed, and the timer callbacks are
        // removed so the rebind loop stops with the fragment.
        if(appointmentsCall != null && appointmentsCall.isExecuted())
            appointmentsCall.cancel();

        if(consultationCall != null && consultationCall.isExecuted())
            consultationCall.cancel();

        if(cancelCall != null && cancelCall.isExecuted())
            cancelCall.cancel();

        if(refreshHandler != null)
        {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The status list must be present in the arguments; an empty list means all appointments.
        statusFilters = requireArguments().getStringArrayList("com.sehatkahani.app.extra_appointment_statuses");
        defaultErrorMessage = requireArguments().getString("com.sehatkahani.app.extra_default_error");
        pastAppointmentService = serviceFactory.getPastAppointmentService();

        // The list and adapter are set up before the first fetch, which clears and appends to
        // them.
        appointments = new ArrayList<>();
        adapter = new PastAppointmentAdapter(this);
        appointmentsView.setAdapter(adapter);
        fetchAppointments(true);
        // The timer runs for tabs with an Upcoming filter or with no filter at all.
        if(statusFilters.contains("Upcoming") || statusFilters.isEmpty())
        {
            // Rebinds upcoming appointments every 30 seconds
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // Rows are rebound only when the list is loaded and idle, so they are not
                    // touched while a page is being merged.
                    if (!appointments.isEmpty() && !loading)
                    {
                        for(PastAppointment appointment : appointments)
                        {
                            if (Objects.equals(appointment.getStatus(), "Upcoming"))
                            {
                                // indexOf gives the first equal item, which is this row when the
                                // list holds no equal duplicates.
                                adapter.notifyItemChanged(appointments.indexOf(appointment));
                            }
                        }
                    }
                    // Reschedules itself on every run, including skipped ones, until onStop
                    // removes it.
                    refreshHandler.postDelayed(this, 30 * 1000);
                }
            };

            // Handler() binds to the current thread's looper, here the main thread, so the rebinds
            // run on the UI thread.
            refreshHandler = new Handler();
            refreshHandler.postDelayed(refreshRunnable, 30 * 1000);
        }

    }

    @Override
    protected BaseView createView(ScreenHost host)
    {
        // appointmentsView is assigned here. It must be set before the fetch and the adapter setup above use
        // it.
        return appointmentsView = new AppointmentsView((PastAppointmentsFragment)host, AppointmentByStatusBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void onRebook(PastAppointment appointment) {
        Intent intent = new Intent(requireContext(), PastAppointmentDetailActivity.class);
        intent.putExtra("keyPastAppointment", appointment);
        startActivity(intent);
    }

    @Override
    public void onDetails(PastAppointment appointment) {
        // Removing an earlier dialog with the same tag first keeps a repeated tap from stacking
        // two copies.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("cancel_appointment_dialog");
        if (fragment != null)
            getChildFragmentManager().beginTransaction().remove(fragment).commit();

        CancelAppointmentDialog dialog = new CancelAppointmentDialog(!SessionManager.getInstance().isPatient());
        dialog.setListener(new CancelAppointmentDialog.CancelAppointmentListener() {
            @Override
            public void onReasonSubmitted(String reason) {
                dialog.dismiss();
                // A submitted reason cancels this appointment with status "Cancelled"; closing the
                // dialog any other way does nothing.
                cancelAppointment(appointment.getId(), reason, "Cancelled");
            }

            @Override
            public void onCancelled() {

            }
        });

        dialog.show(getChildFragmentManager(), "cancel_appointment_dialog");
    }

    @Override
    public void onNoteChanged(String note) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("description_dialog");
        if (fragment != null)
            getChildFragmentManager().beginTransaction().remove(fragment).commit();

        SimpleMessageDialog dialog = new SimpleMessageDialog();

        // Shows the note under the description title; the button only closes the dialog.
        DialogExtras extras = new DialogExtras(getString(R.string.tab_description), note, view -> dialog.dismiss());
        dialog.setExtras(extras);

        dialog.show(getChildFragmentManager(), "description_dialog");
    }

    @Override
    public void onCancel(PastAppointment appointment) {
        startConsultation(appointment);
    }

    @Override
    public void onReview(PastAppointment appointment) {
        openPublicProfile(appointment.getProfileData().getId());
    }

    /**
     * A non-cancelable progress dialog stays up until the request succeeds or fails, and both
     * callbacks dismiss it.
     */
    public void cancelAppointment(int id, String reason, String status) {
        ProgressGifDialog gifDialog = new ProgressGifDialog();
        gifDialog.setCancelable(false);
        gifDialog.show(getChildFragmentManager(), "gif_dialog");

        cancelCall = serviceFactory.getPastAppointmentService().cancelAppointment(id, reason, status);
        cancelCall.enqueue(new SimpleCallback<>(this,
                (baseResponse) -> onCancelSuccess(gifDialog, baseResponse),
                (errorResponse) -> onCancelError(gifDialog, errorResponse)));
    }

    private void onCancelSuccess(ProgressGifDialog dialog, BaseResponse response) {
        dialog.dismiss();
        // On success the list reloads from offset zero so the changed status shows.
        fetchAppointments(true);
        showMessage(getString(R.string.appointment_cancelled));
    }

    private void onCancelError(ProgressGifDialog dialog, ErrorResponse response) {
        dialog.dismiss();
        showMessage(response.getMessage());
    }

    /**
     * Shows the starting dialog with the doctor's photo and name, then asks the service to create
     * a consultation for this doctor and appointment.
     */
    public void startConsultation(PastAppointment appointment) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("start_consultation_dialog");
        if (fragment != null)
            getChildFragmentManager().beginTransaction().remove(fragment).commit();

        StartingConsultationDialog dialog = new StartingConsultationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("StartingConsultationDialog.extra_photo_url", appointment.getDoctor().getProfileImage());
        bundle.putString("StartingConsultationDialog.extra_doctor_name", appointment.getDoctor().getFullName());
        dialog.setArguments(bundle);

        dialog.show(getChildFragmentManager(), "start_consultation_dialog");

        consultationCall = serviceFactory.getConsultationService()
                .createConsultationByAppointment(appointment.getDoctor().getId(), appointment.getId());
        consultationCall.enqueue(new SimpleCallback<>(this,
                (baseResponse) -> onConsultationCreated(dialog, baseResponse),
                (errorResponse) -> onConsultationError(dialog, errorResponse)));
    }

    private void onConsultationCreated(StartingConsultationDialog dialog, BaseResponse response) {
        // On success the app config is marked as having a pending consultation and a drawer
        // broadcast points at the consultation requests page.
        dialog.dismiss();
        showMessage(getString(R.string.consultation_created));
        DrawerPageBroadcaster.sendDrawerPageBroadcast(requireContext(), R.id.nav_consultations_request, true, false);
        AppConfig.getInstance().setHasPendingConsultation(true);
    }

    private void onConsultationError(StartingConsultationDialog dialog, ErrorResponse response) {
        // On error the same dialog stays open and switches to an error message whose button closes
        // it.
        dialog.showSimpleDetails(new DialogExtras(getString(R.string.label_error), response.getMessage(), view -> dialog.dismiss()));
    }


}
