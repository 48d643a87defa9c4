/*
 * Fetches past consultations whose status is Consulted or Dropped for the connection held by the
 * host ChatMessageActivity and hands the list to a PastAppointmentsFragment view. The fragment
 * serves as its own LoadingHost for the request, and each resume logs a screen view.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.response.AppointmentListResponse;
import com.tallevan.sehatkahani.views.fragments.PastAppointmentsFragment;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;

import java.util.ArrayList;

public class PastAppointmentFragment extends BaseFragment implements LoadingHost {

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Past Appointment Screen", PastAppointmentFragment.class);
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost baseActivity) {
        return new PastAppointmentsFragment(baseActivity);
    }

    /**
     * Public entry for the view; the page value is passed unchanged as the offset of the fetch.
     */
    public void loadAppointments(int page) {
        fetchPastAppointments(page);
    }



    private void fetchPastAppointments(int offset) {
        // Builds the status filter "Consulted,Dropped".
        String order = String.format("%s,%s", "Consulted", "Dropped");
        // requireActivity throws if the fragment is detached, and the host must be a
        // ChatMessageActivity for the cast; 20 and the offset go to the service as given.
        serviceFactory.getPastAppointmentService()
                .fetchUserConsultationByStatus(order,((ChatMessageActivity)requireActivity()).getConnectionExtra().getId(),20, offset)
                .enqueue(new ApiCallback<AppointmentListResponse>(PastAppointmentFragment.this, this) {
                    @Override
                    protected void onSuccess(AppointmentListResponse model, int statusCode) {
                        onAppointmentsReceived(model, statusCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                        showError(errorResponse.getMessage(), statusCode);
                    }

                    protected void onAppointmentsReceived(AppointmentListResponse response, int statusCode) {
                        // The received list goes straight to the view, which must be a
                        // PastAppointmentsFragment.
                        ArrayList<PastAppointment> pastAppointments = response.getAppointments();
                        ((PastAppointmentsFragment)view).onAppointmentsLoaded(pastAppointments);
                    }
                });
    }
}
