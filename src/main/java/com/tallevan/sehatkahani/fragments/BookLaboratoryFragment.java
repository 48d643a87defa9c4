/*
 * Shows the patient's laboratory bookings from the laboratory service and opens a detail or status
 * dialog for a booking. The list loads once the view is created and again whenever LabStatusDialog
 * reports a change through onStatusUpdated. Each load hides the list, shows loading, then shows
 * either the list with a new PatientLabAdapter or the empty state. Both dialogs use the "dialog"
 * tag, so opening one first removes any dialog already shown under that tag.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.adapters.PatientLabAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.UserLabFragmentBinding;
import com.tallevan.sehatkahani.dialogs.LabDetailDialog;
import com.tallevan.sehatkahani.dialogs.LabStatusDialog;
import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.tallevan.sehatkahani.entities.responses.PatientMyLabResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.fragments.RefreshableListView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.util.List;

public class BookLaboratoryFragment extends BaseFragment implements PatientLabAdapter.LabListener, LabStatusDialog.StatusUpdateListener {


    /**
     * Replaced on every non-empty load, and it reports both click types back to this fragment.
     */
    private PatientLabAdapter labAdapter;

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("User Book Laboratory ", BookLaboratoryFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        // Kept in the inherited view field, which loadLabReports casts back to
        // RefreshableListView, so it must stay that type.
        view = new RefreshableListView(host,
                UserLabFragmentBinding.inflate(getLayoutInflater()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load runs here and not earlier because its callbacks write into the view built by
        // createView.
        loadLabReports();
    }

    @Override
    public void onStatusUpdated() {
        // A status change made in LabStatusDialog is shown by reloading the whole list from the
        // server.
        loadLabReports();
    }

    @Override
    public void onLabsClick(List patientLaboratoryDataList) {
        DialogFragment dialogFragment = new LabDetailDialog(patientLaboratoryDataList);
        FragmentTransaction ft = getHostActivity().getSupportFragmentManager().beginTransaction();
        // Removing any fragment already tagged "dialog" in the same transaction keeps at most one
        // such dialog on screen.
        Fragment prev = getHostActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // With the transaction on the back stack, Back pops the dialog instead of leaving the
        // screen.
        ft.addToBackStack(null);

        dialogFragment.show(ft, "dialog");
    }

    @Override
    public void onLabIdClick(int patientLabId) {
        // Passing this fragment as the listener is what lets a status update trigger
        // onStatusUpdated and a reload.
        DialogFragment dialogFragment = new LabStatusDialog(patientLabId, this);
        FragmentTransaction ft = getHostActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getHostActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        dialogFragment.show(ft, "dialog");
    }

    /**
     * The list and empty state are hidden before the request, so stale rows never show beside the
     * loading indicator.
     */
    public void loadLabReports() {
        ((RefreshableListView) view).hideListAndEmptyState();
        setLoading(true);
        ((ServiceFactory) service).getLaboratoryService().getPatientMyLab().enqueue(new ServiceCallback(this) {
            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                // On failure the empty state is shown along with the error text, so the screen
                // never stays blank.
                hideLoading();
                ((RefreshableListView) view).showEmptyState();
                showMessage(error.getMessage());
            }

            @Override
            protected void onSuccess(Object data, int requestCode) {
                handleSuccess((PatientMyLabResponse) data, requestCode);
            }

            protected void handleSuccess(PatientMyLabResponse resp, int requestCode) {
                hideLoading();
                List<PatientLaboratoryData> patientLaboratoryDataList = resp.getPatientLaboratoryDataList();
                // An empty response shows the empty state and leaves the adapter from any earlier
                // load unchanged.
                if (patientLaboratoryDataList.isEmpty()) {
                    ((RefreshableListView) view).showEmptyState();
                } else {
                    ((RefreshableListView) view).showList();
                    labAdapter = new PatientLabAdapter(patientLaboratoryDataList, BookLaboratoryFragment.this);
                    ((RefreshableListView) view).setupList(labAdapter);
                }
            }
        });
    }
}
