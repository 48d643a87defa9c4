/*
 * Shows a patient's medications and their physical and social lifestyle entries. Three requests
 * start together when the view is created. Each finished request, whether it succeeded or failed,
 * sets its own loaded flag and posts to loadStatus. The observer of loadStatus draws the lists
 * only when all three flags are set. Request paths and the patient id depend on whether the
 * signed-in user is the patient. Item taps open a detail dialog or a full-list activity, and any
 * started requests are cancelled on detach.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.tallevan.sehatkahani.activities.MedicalLifestyleHistoryListActivity;
import com.tallevan.sehatkahani.databinding.ViewPatientLifestyleHistoryBinding;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.interfaces.PatientMedicalLifestyleHistoryService;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.fragments.LifestyleDialogFragment;
import com.tallevan.sehatkahani.views.fragments.MedicalLifestyleView;
import com.tallevan.sehatkahani.views.fragments.MedicationDialogFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MedicalHistoryFragment extends BaseFragment {
    /**
     * Used only as a signal: the posted value is ignored, and the three loaded flags decide
     * whether anything is shown.
     */
    private final MutableLiveData loadStatus = new MutableLiveData();
    /**
     * Holds the server's total count under "medications", "physical" or "social", and a key is
     * filled only when its request succeeds.
     */
    private final HashMap totalCounts = new HashMap();
    private ServiceCall medicationCall;
    private ServiceCall physicalCall;
    private ServiceCall socialCall;
    private MedicalLifestyleView historyView;
    private PatientMedicalLifestyleHistoryService patientHistoryService;
    private List medications;
    private List physical;
    private List social;
    private Consultation consultation;
    private boolean medicationsLoaded;
    private boolean physicalLoaded;
    private boolean socialLoaded;

    // Patients query their own records; other users get the patient id appended to the path.
    private String buildPatientPath(String path) {
        // Example: for a non-patient viewing patient id 42, "medications" becomes
        // "medications/patient/42", while a patient's own path stays "medications".
        String patientPath = "/patient/{id}";
        patientPath = patientPath.replace("{id}", this.getPatientId());
        if (!SessionManager.getInstance().isPatient()) {
            path = path + patientPath;
        }
        return path;
    }

    private String getPatientId() {
        if (SessionManager.getInstance().isPatient()) {
            return AppPreferences.getProfile().getId();
        } else {
            // Non-patients depend on the consultation read from the arguments in onViewCreated, so
            // that must be set first.
            return this.consultation.getPatientData().getId();
        }
    }

    private void loadPhysicalActivities() {
        String PHYSICAL_LIFE_STYLE_TYPE = "physical";
        // Same endpoint as the social request, told apart by the type string, and it passes the
        // same 5 and 0 as the other two requests.
        this.physicalCall = this.patientHistoryService.getActivityPS(this.buildPatientPath("life-styles"), PHYSICAL_LIFE_STYLE_TYPE, 5, 0);
        this.physicalCall.enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object response, int code) {
                this.handlePhysicalResponse((PatientMedicalLifestyleListResponse) response, code);
            }

            @Override
            protected void onFailure(ErrorResponse response, int code) {
                // A failure still counts as loaded so the other two results can be shown. The list
                // keeps the empty value set in onViewCreated.
                MedicalHistoryFragment.this.physicalLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }

            protected void handlePhysicalResponse(PatientMedicalLifestyleListResponse response, int code) {
                MedicalHistoryFragment.this.totalCounts.put("physical", response.getTotalCount());
                // The response list is copied into a new ArrayList before it is stored.
                MedicalHistoryFragment.this.physical = new ArrayList(response.getPatientMedicalLifestyleList());
                MedicalHistoryFragment.this.physicalLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }
        });
    }

    private void loadSocialActivities() {
        String SOCIAL_LIFE_STYLE_TYPE = "social";
        this.socialCall = this.patientHistoryService.getActivityPS(this.buildPatientPath("life-styles"), SOCIAL_LIFE_STYLE_TYPE, 5, 0);
        this.socialCall.enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object response, int code) {
                this.handleSocialResponse((PatientMedicalLifestyleListResponse) response, code);
            }

            @Override
            protected void onFailure(ErrorResponse response, int code) {
                MedicalHistoryFragment.this.socialLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }

            protected void handleSocialResponse(PatientMedicalLifestyleListResponse response, int code) {
                MedicalHistoryFragment.this.totalCounts.put("social", response.getTotalCount());
                MedicalHistoryFragment.this.social = new ArrayList(response.getPatientMedicalLifestyleList());
                MedicalHistoryFragment.this.socialLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }
        });
    }

    // Renders only after all three requests have finished, successfully or not.
    private void showHistoryIfLoaded(Boolean isLoaded) {
        if (this.medicationsLoaded && this.physicalLoaded && this.socialLoaded) {
            // The empty view appears only when all three lists are empty. Failed requests count as
            // empty here.
            if (this.medications.isEmpty() && this.physical.isEmpty() && this.social.isEmpty()) {
                this.historyView.showEmptyView();
            } else {
                this.historyView.showListView();
                // The counts map may lack a key for any request that failed.
                this.historyView.showLifestyleLists(this.medications, this.physical, this.social, this.totalCounts);
            }
        }
    }

    public void openHistoryList(String title) {
        Intent intent = new Intent(this.getActivity(), MedicalLifestyleHistoryListActivity.class);
        // The full-list activity receives the same patient id that buildPatientPath uses.
        intent.putExtra("patientId", this.getPatientId());
        intent.putExtra("title", title);
        this.startActivity(intent);
    }

    public void showDetailDialog(String title, int pos) {
        BaseDialogFragment dialog = null;
        Bundle data = new Bundle();
        data.putString("ViewType", "view");
        // The title is matched against the three tab strings to pick a list and dialog type. pos
        // must index into that list, and any other title opens nothing.
        if (Objects.equals(title, this.getString(R.string.tab_medication))) {
            data.putParcelable("keySelectedObj", (Parcelable)this.medications.get(pos));
            dialog = new MedicationDialogFragment();
        } else if (Objects.equals(title, this.getString(R.string.tab_physical_activity))) {
            data.putParcelable("keySelectedObj", (Parcelable)this.physical.get(pos));
            dialog = new LifestyleDialogFragment();
        } else if (Objects.equals(title, this.getString(R.string.tab_social_activity))) {
            data.putParcelable("keySelectedObj", (Parcelable)this.social.get(pos));
            dialog = new LifestyleDialogFragment();
        }

        if (dialog != null) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            dialog.setArguments(data);
            // Any dialog already shown under the "dialog" tag is removed in the same transaction,
            // so only one detail dialog is on screen at a time.
            Fragment prev = this.getChildFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            // show(ft, tag) adds the dialog and commits this transaction, together with the
            // back-stack entry and the removal above.
            ft.addToBackStack(null);
            dialog.show(ft, "dialog");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only calls that were started are cancelled, and a null call means its load never began.
        if (this.medicationCall != null && this.medicationCall.isExecuted()) {
            this.medicationCall.cancel();
        }

        if (this.physicalCall != null && this.physicalCall.isExecuted()) {
            this.physicalCall.cancel();
        }

        if (this.socialCall != null && this.socialCall.isExecuted()) {
            this.socialCall.cancel();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lists and flags reset on each new view, so a recreated view waits for all three fresh
        // responses instead of showing state from an earlier view.
        this.medications = new ArrayList();
        this.physical = new ArrayList();
        this.social = new ArrayList();
        this.medicationsLoaded = false;
        this.physicalLoaded = false;
        this.socialLoaded = false;
        // requireArguments throws if the fragment was created without arguments.
        Bundle bundle = this.requireArguments();
        this.consultation = (Consultation)bundle.getParcelable("consultation");
        this.patientHistoryService = ((ServiceFactory)this.service).getPatientMedicalHistoryService();
        // The observer is registered before the three requests start, so their posts reach it. It
        // is bound to the view lifecycle, so it is removed with the view.
        this.loadStatus.observe(this.getViewLifecycleOwner(), (v) -> this.showHistoryIfLoaded((Boolean)v));
        this.loadMedications();
        this.loadPhysicalActivities();
        this.loadSocialActivities();
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        ViewPatientLifestyleHistoryBinding binding = ViewPatientLifestyleHistoryBinding.inflate(this.getLayoutInflater());
        this.historyView = new MedicalLifestyleView(screenHost, binding);
        return this.historyView;
    }

    public void loadMedications() {
        this.medicationCall = this.patientHistoryService.getMedication(this.buildPatientPath("medications"), 5, 0);
        this.medicationCall.enqueue(new ServiceCallback(this) {
            @Override
            protected void onSuccess(Object response, int code) {
                this.handleMedicationsResponse((PatientMedicalLifestyleListResponse) response, code);
            }

            @Override
            protected void onFailure(ErrorResponse response, int code) {
                MedicalHistoryFragment.this.medicationsLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }

            protected void handleMedicationsResponse(PatientMedicalLifestyleListResponse response, int code) {
                MedicalHistoryFragment.this.totalCounts.put("medications", response.getTotalCount());
                MedicalHistoryFragment.this.medications = new ArrayList(response.getPatientMedicalLifestyleList());
                MedicalHistoryFragment.this.medicationsLoaded = true;
                MedicalHistoryFragment.this.loadStatus.setValue(true);
            }
        });
    }
}
