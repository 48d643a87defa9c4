/*
 * Loads five sections of a patient's medical and lifestyle history in parallel and renders them
 * once every request has finished. Each load passes 5 and 0 to the service and stores the list and
 * the total count from the response. Success and failure both set that section's loaded flag and
 * post to loadedStatus. The observer, bound to the view lifecycle, calls updateView, which renders
 * only when all five flags are true, so a failed section still lets the others show. Patients
 * request their own records, while other users append the patient path of the "consultation"
 * argument. Rows open a detail dialog or a full list activity, and in-flight calls are cancelled
 * on detach.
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
import com.tallevan.sehatkahani.databinding.ViewPatientMedicalHistoryBinding;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.interfaces.PatientMedicalLifestyleHistoryService;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.fragments.AllergyDetailDialog;
import com.tallevan.sehatkahani.views.fragments.FamilyHistoryDialogFragment;
import com.tallevan.sehatkahani.views.fragments.ImmunizationDetailDialog;
import com.tallevan.sehatkahani.views.fragments.MedicalHistoryView;
import com.tallevan.sehatkahani.views.fragments.PastDiseaseFragment;
import com.tallevan.sehatkahani.views.fragments.SurgicalTreatmentDialogFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PatientMedicalHistoryFragment extends BaseFragment {
    private MedicalHistoryView medicalHistoryView;

    /**
     * Each list is reset to empty in onViewCreated and replaced by a copy of the response on
     * success. A failed load leaves the list empty.
     */
    private List surgicalTreatments;
    private List pastDiseases;
    private List allergies;
    private List familyHistories;
    private List immunizations;

    private PatientMedicalLifestyleHistoryService patientMedicalHistoryService;

    /**
     * Maps a MedicalHistoryCategory name to the total count from its response. A section whose
     * load failed has no entry.
     */
    private final HashMap entryCounts = new HashMap<>();
    /**
     * Kept only so that onDetach can cancel requests that are still in flight.
     */
    private ServiceCall surgicalTreatmentCall;
    private ServiceCall pastDiseaseCall;
    private ServiceCall allergyCall;
    private ServiceCall familyHistoryCall;
    private ServiceCall immunizationCall;

    private Consultation consultation;

    /**
     * Reset in onViewCreated and set by either callback. updateView waits until all five are true.
     */
    private boolean surgicalTreatmentLoaded;
    private boolean pastDiseaseLoaded;
    private boolean allergyLoaded;
    private boolean familyHistoryLoaded;
    private boolean immunizationLoaded;
    /**
     * Used only as a signal, and the posted value itself is ignored. LiveData.setValue may be
     * called only on the main thread.
     */
    private final MutableLiveData loadedStatus;

    /**
     * Created once per fragment instance, so it outlives view recreation. Observers are tied to
     * the view lifecycle instead.
     */
    public PatientMedicalHistoryFragment() {
        loadedStatus = new MutableLiveData<>();
    }

    public void loadSurgicalTreatments() {
        surgicalTreatmentCall = patientMedicalHistoryService.getSurgicalTreatment(
                buildUrl("surgical-treatments/details"),
                5, 0
        );
        surgicalTreatmentCall.enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {
            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                // Stored under the enum constant's name, the same key the view receives with
                // entryCounts.
                entryCounts.put(MedicalHistoryCategory.SURGICAL_TREATMENT.name(), response.getTotalCount());
                surgicalTreatments = new ArrayList<>(response.getPatientMedicalLifestyleList());
                surgicalTreatmentLoaded = true;
                loadedStatus.setValue(true);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                // Marks the section as finished without data, so one failed request does not block
                // rendering of the others.
                surgicalTreatmentLoaded = true;
                loadedStatus.setValue(true);
            }
        });
    }

    /**
     * Same flow as loadSurgicalTreatments, for the "past-diseases/details" path and the DISEASE
     * count key.
     */
    public void loadPastDiseases() {
        pastDiseaseCall = patientMedicalHistoryService.getPastDisease(
                buildUrl("past-diseases/details"),
                5, 0
        );
        pastDiseaseCall.enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {

            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                entryCounts.put(MedicalHistoryCategory.DISEASE.name(), response.getTotalCount());
                pastDiseases = new ArrayList<>(response.getPatientMedicalLifestyleList());
                pastDiseaseLoaded = true;
                loadedStatus.setValue(true);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                pastDiseaseLoaded = true;
                loadedStatus.setValue(true);
            }
        });
    }

    /**
     * Same flow for the "allergies" path and the ALLERGY count key.
     */
    public void loadAllergies() {
        allergyCall = patientMedicalHistoryService.getAllergy(
                buildUrl("allergies"),
                5, 0
        );
        allergyCall.enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {

            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                entryCounts.put(MedicalHistoryCategory.ALLERGY.name(), response.getTotalCount());
                allergies = new ArrayList<>(response.getPatientMedicalLifestyleList());
                allergyLoaded = true;
                loadedStatus.setValue(true);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                allergyLoaded = true;
                loadedStatus.setValue(true);
            }
        });
    }

    /**
     * Same flow for the "family-disease-histories" path and the FAMILY count key.
     */
    public void loadFamilyHistory() {
        familyHistoryCall = patientMedicalHistoryService.getFamilyHistory(
                buildUrl("family-disease-histories"),
                5, 0
        );
        familyHistoryCall.enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {

            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                entryCounts.put(MedicalHistoryCategory.FAMILY.name(), response.getTotalCount());
                familyHistories = new ArrayList<>(response.getPatientMedicalLifestyleList());
                familyHistoryLoaded = true;
                loadedStatus.setValue(true);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                familyHistoryLoaded = true;
                loadedStatus.setValue(true);
            }
        });
    }

    /**
     * Same flow for the "immunizations" path and the IMMUNIZATION count key.
     */
    public void loadImmunizations() {
        immunizationCall = patientMedicalHistoryService.getImmunization(
                buildUrl("immunizations"),
                5, 0
        );
        immunizationCall.enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {

            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                entryCounts.put(MedicalHistoryCategory.IMMUNIZATION.name(), response.getTotalCount());
                immunizations = new ArrayList<>(response.getPatientMedicalLifestyleList());
                immunizationLoaded = true;
                loadedStatus.setValue(true);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                immunizationLoaded = true;
                loadedStatus.setValue(true);
            }
        });
    }

    /**
     * Opens the full list screen for a section and passes the same patient id that buildUrl uses.
     */
    public void openListScreen(String title) {
        Intent i = new Intent(getActivity(), MedicalLifestyleHistoryListActivity.class);
        i.putExtra("patientId", getPatientId());
        i.putExtra("title", title);
        startActivity(i);
    }

    /**
     * Chooses the section by comparing title against the tab string resources, and uses position
     * as an index into that section's loaded list. A title that matches no tab shows nothing.
     */
    public void openDetailDialog(String title, int position) {
        BaseDialogFragment fragment = null;
        Bundle b = new Bundle();
        b.putString("ViewType", "view");
        if (Objects.equals(title, getString(R.string.tab_surgical_treatment))) {
            b.putParcelable("keySelectedObj", (Parcelable) surgicalTreatments.get(position));
            fragment = new SurgicalTreatmentDialogFragment();
        } else if (Objects.equals(title, getString(R.string.tab_past_disease))) {
            b.putParcelable("keySelectedObj", (Parcelable) pastDiseases.get(position));
            fragment = new PastDiseaseFragment();
        } else if (Objects.equals(title, getString(R.string.tab_allergy))) {
            b.putParcelable("keySelectedObj", (Parcelable) allergies.get(position));
            fragment = new AllergyDetailDialog();
        } else if (Objects.equals(title, getString(R.string.tab_family_History))) {
            b.putParcelable("keySelectedObj", (Parcelable) familyHistories.get(position));
            fragment = new FamilyHistoryDialogFragment();
        } else if (Objects.equals(title, getString(R.string.tab_immunization))) {
            b.putParcelable("keySelectedObj", (Parcelable) immunizations.get(position));
            fragment = new ImmunizationDetailDialog();
        }
        if (fragment != null) {
            fragment.setArguments(b);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Removes any dialog already shown under the "dialog" tag in the same transaction, so
            // only one detail dialog is open at a time.
            Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // Putting the transaction on the back stack lets a back press pop it.
            ft.addToBackStack(null);
            fragment.show(ft, "dialog");
        }
    }

    // Renders only after all five sections have finished loading.
    private void updateView(Boolean b) {
        // The observed Boolean argument is not read. The five flags alone decide whether to
        // render.
        if (surgicalTreatmentLoaded && pastDiseaseLoaded && allergyLoaded
                && familyHistoryLoaded && immunizationLoaded) {
            // When every section came back empty, showProgress is called. Otherwise the list is
            // shown with all five lists and the counts.
            if (surgicalTreatments.isEmpty() && pastDiseases.isEmpty()
                    && allergies.isEmpty() && familyHistories.isEmpty() && immunizations.isEmpty()) {
                medicalHistoryView.showProgress();
            } else {
                medicalHistoryView.showList();
                medicalHistoryView.showMedicalHistory(
                        surgicalTreatments,
                        pastDiseases,
                        allergies,
                        familyHistories,
                        immunizations,
                        entryCounts);
            }
        }
    }

    /**
     * Patients use their own profile id. Any other user takes the id of the consultation's
     * patient, which needs the "consultation" argument.
     */
    private String getPatientId() {
        String patientId;
        if (SessionManager.getInstance().isPatient()) {
            patientId = AppPreferences.getProfile().getId();
        } else {
            patientId = consultation.getPatientData().getId();
        }
        return patientId;
    }

    // Non-patient users request the records of the consultation's patient.
    private String buildUrl(String basePath) {
        // The id is fetched even for patients, although only non-patients use it. Example:
        // buildUrl("allergies") with patient id "42" gives "allergies/patient/42" for a
        // non-patient and "allergies" for a patient.
        String patientId = getPatientId();
        String patientPathTemplate = "/patient/{id}";
        String replaced = patientPathTemplate.replace("{id}", patientId);
        String url = basePath;
        if (!SessionManager.getInstance().isPatient()) {
            url += replaced;
        }
        return url;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // isExecuted is true once a call has been enqueued, so only calls already started are
        // cancelled.
        if (surgicalTreatmentCall != null && surgicalTreatmentCall.isExecuted()) {
            surgicalTreatmentCall.cancel();
        }
        if (pastDiseaseCall != null && pastDiseaseCall.isExecuted()) {
            pastDiseaseCall.cancel();
        }
        if (allergyCall != null && allergyCall.isExecuted()) {
            allergyCall.cancel();
        }
        if (familyHistoryCall != null && familyHistoryCall.isExecuted()) {
            familyHistoryCall.cancel();
        }
        if (immunizationCall != null && immunizationCall.isExecuted()) {
            immunizationCall.cancel();
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        medicalHistoryView = new MedicalHistoryView(screenHost,
                ViewPatientMedicalHistoryBinding.inflate(getLayoutInflater())
        );
        return medicalHistoryView;
    }

    /**
     * All per-view state is reset before the observer is attached and the loads start. Without the
     * reset, a recreated view would render stale lists or pass the all-loaded check too early.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surgicalTreatments = new ArrayList<>();
        pastDiseases = new ArrayList<>();
        allergies = new ArrayList<>();
        familyHistories = new ArrayList<>();
        immunizations = new ArrayList<>();
        surgicalTreatmentLoaded = false;
        pastDiseaseLoaded = false;
        allergyLoaded = false;
        familyHistoryLoaded = false;
        immunizationLoaded = false;
        entryCounts.clear();

        // requireArguments throws if the fragment has no arguments. A missing "consultation"
        // leaves the field null, which getPatientId uses for non-patient users.
        consultation = (Consultation) requireArguments().getParcelable("consultation");
        patientMedicalHistoryService = serviceFactory
                .getPatientMedicalHistoryService();

        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so
        // updateView does not touch a dead view.
        loadedStatus.observe(getViewLifecycleOwner(), value -> updateView((Boolean) value));

        // All five requests are enqueued at once, and completion order does not matter because of
        // the loaded flags.
        loadSurgicalTreatments();
        loadPastDiseases();
        loadAllergies();
        loadFamilyHistory();
        loadImmunizations();
    }

    /**
     * Only name() is used, as the key of entryCounts.
     */
    public enum MedicalHistoryCategory {
        SURGICAL_TREATMENT, DISEASE, ALLERGY, FAMILY, IMMUNIZATION
    }
}
