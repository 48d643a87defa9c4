/*
 * Shows and edits the prescription attached to one consultation, and casts the inherited view
 * field to PrescriptionFragment for all screen updates. refreshPrescription fetches the
 * prescription by consultation id and stores it in the prescription field, on the consultation and
 * on the AppConfig consultation. savePrescription then updates or adds depending on whether that
 * field is null. Editing happens in AddPrescriptionActivity, which is opened for a result with
 * requestCode. A RESULT_OK return or a local "prescriptionPublished" broadcast starts another
 * refresh. The forNih flag, set in onCreateView, chooses between the NIH diagnosis loader and
 * extras and the lookup-based ones.
 */
package com.tallevan.sehatkahani.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.AddPrescriptionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.AdditionalPrescriptionData;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.Prescription;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.manager.PrescriptionLoader;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.input.PrescriptionInput;
import com.tallevan.sehatkahani.service.interfaces.PrescriptionService;
import com.tallevan.sehatkahani.service.response.PrescriptionResponse;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.fragments.PrescriptionFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.util.ArrayList;

public class PrescriptionFragment2 extends BaseFragment implements LoadingHost {

    /**
     * Read from the "consultation" argument in onCreateView; refreshPrescription passes its id and
     * stores results on it, so it must be set before any refresh.
     */
    private Consultation consultation;
    /**
     * Null until a refresh returns one; its nullness decides add versus update in savePrescription
     * and gives 0 from getPrescriptionId.
     */
    private Prescription prescription;
    /**
     * Static, so every instance shares it; both editor launchers send it and onActivityResult
     * compares against it, so all three must keep using this one value.
     */
    private static int requestCode = 10012;
    /**
     * Defaults to false and becomes true in onCreateView; addPrescription, openAddPrescription and
     * loadDiagnoses branch on it.
     */
    private boolean forNih;

    // Reloads the prescription whenever a "prescriptionPublished" broadcast arrives
    private BroadcastReceiver prescriptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPrescription();
        }
    };

    /**
     * Failure handler passed to PrescriptionLoader: shows the message through AppUtils and then
     * hides the progress that the loader's showProgress step started.
     */
    private void showDiagnosisError(String message) {
        AppUtils.showPromoCodeError(requireContext(), message);
        ((PrescriptionFragment) view).hideProgress();
    }


    /**
     * Success handler passed to PrescriptionLoader: hands the NIH data to the view, then hides
     * progress.
     */
    private void showNihPrescription(NIHPrescriptionData data) {
        ((PrescriptionFragment) view).setNihPrescriptions(data);
        ((PrescriptionFragment) view).hideProgress();
    }

    /**
     * Updates by the id of the prescription already in the field, so it is only reached when that
     * field is non-null, which savePrescription checks.
     */
    private void updatePrescription(PrescriptionInput input) {
        ((ServiceFactory) service)
                .getPrescriptionService()
                .updatePrescription(prescription.getId(), input)
                .enqueue(new ServiceCallback<PrescriptionResponse>(this, this) {
                    @Override
                    protected void onFailure(ErrorResponse error, int status) {
                        // A failure whose message equals the invalid_id string is shown as the
                        // drop-down error text; any other failure goes through showError, where
                        // status -1 becomes the internet error text.
                        if (error.getMessage().equals(getString(R.string.invalid_id))) {
                            showMessage(getString(R.string.error_msg_drop_down));
                        } else {
                            showError(error.getMessage(), status);
                        }
                    }

                    @Override
                    protected void onSuccess(PrescriptionResponse prescription, int status) {
                        handleResponse(prescription, status);
                    }

                    // Refreshes first so the view reloads server state, then the input's publish
                    // flag picks the outcome: a publish shows the shared message and hides the
                    // publish button, a plain update shows the updated message and disables the
                    // button.
                    protected void handleResponse(PrescriptionResponse response, int status) {
                        refreshPrescription();
                        if (input.isPublish()) {
                            showMessage(getString(R.string.msg_prescription_shared));
                            ((PrescriptionFragment) view).hidePublishButton();

                        } else {
                            showMessage(getString(R.string.prescription_updated));
                            ((PrescriptionFragment) view).setPublishButtonState(false);
                        }
                    }
                });
    }

    /**
     * Creates a new prescription; outside NIH mode the input's medication list is replaced with an
     * empty one before sending, while NIH mode sends the input as given.
     */
    private void addPrescription(PrescriptionInput input) {

        if (forNih) {
            Log.d("--AtTimeOfApi", "successs here....");

        } else {
            input.setMedication(new ArrayList<>());
        }

        ((ServiceFactory) service)
                .getPrescriptionService()
                .addPrescription(input)
                .enqueue(new ServiceCallback<PrescriptionResponse>(this, this) {
                    @Override
                    protected void onFailure(ErrorResponse error, int status) {
                        showError(error.getMessage(), status);
                    }

                    @Override
                    protected void onSuccess(PrescriptionResponse prescription, int status) {
                        handleResponse(prescription, status);
                    }

                    // After an insert the refresh loads the new prescription into the field, so
                    // the next savePrescription call becomes an update.
                    protected void handleResponse(PrescriptionResponse response, int status) {
                        showMessage(getString(R.string.prescription_inserted));
                        refreshPrescription();
                        ((PrescriptionFragment) view).setPublishButtonState(false);
                    }
                });
    }


    /**
     * Fetches the prescription for the held consultation and, on success, copies it into the
     * field, the held consultation and the AppConfig consultation, so all three refer to the same
     * object.
     */
    public void refreshPrescription() {
        ((ServiceFactory) service)
                .getPrescriptionService()
                .getPrescription(consultation.getId())
                .enqueue(new ServiceCallback<PrescriptionResponse>(this, this) {
                    @Override
                    protected void onFailure(ErrorResponse error, int status) {
                        showError(error.getMessage(), status);
                    }

                    @Override
                    protected void onSuccess(PrescriptionResponse prescription, int status) {
                        handleResponse(prescription, status);
                    }

                    protected void handleResponse(PrescriptionResponse response, int status) {
                        // May be null when the consultation has no prescription yet; the null is
                        // still stored here and on the consultation, which clears any earlier
                        // value.
                        prescription = response.getPrescription();

                        // The view reloads only when a prescription came back, so an empty result
                        // leaves what it already shows.
                        if (prescription != null) {
                            ((PrescriptionFragment) view).loadPrescriptionData();
                        }
                        consultation.setPrescription(prescription);
                        // Each disease name from the additional data is only logged; both the
                        // additional data and its disease list may be null and are skipped then.
                        AdditionalPrescriptionData additionalPrescriptionData = getPrescription() != null
                                ? getPrescription().getAdditionalPrescriptionData() : null;
                        if (additionalPrescriptionData != null) {
                            ArrayList<AdditionalPrescriptionData.Disease> getDisease = additionalPrescriptionData.getDiseases();
                            if (getDisease != null) {
                                for (AdditionalPrescriptionData.Disease disease2 : getDisease) {
                                    Log.d("--getDisease ", "" + disease2.name);
                                }
                            }

                        }
                        // The app-wide consultation receives the prescription only when AppConfig
                        // currently holds one.
                        if (AppConfig.getInstance().getConsultation() != null) {
                            AppConfig.getInstance().getConsultation().setPrescription(getPrescription());
                        }
                    }
                });
    }

    public boolean isForNih() {
        return forNih;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are set before delegating to the base implementation; the fragment's
        // arguments must carry a "consultation" parcelable.
        forNih = true;
        consultation = getArguments().getParcelable("consultation");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops the receiver registered in onCreate before the base teardown.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(prescriptionReceiver);
        super.onDestroy();
    }

    /**
     * Builds the editor intent from the consultation, the current prescription and the view's
     * inputs; NIH mode sends the NIH inputs plus the other-diagnosis text only when it is
     * non-empty, otherwise the ordinary diagnosis inputs and the ids of deleted diagnoses and
     * medications.
     */
    public void openAddPrescription() {
        try {
            Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
            intent.putExtra("consultation", consultation);
            if (forNih) {
                intent.putExtra("keyDiagnosisNIH", ((PrescriptionFragment) view).getNihPrescriptionInputs());
                if (!((PrescriptionFragment) view).otherDiagnosisEdit.getText().toString().equals("")) {
                    intent.putExtra("isOtherDiagnosis", ((PrescriptionFragment) view).otherDiagnosisEdit.getText().toString());
                }
                Log.d("--OtherExtra", "" + ((PrescriptionFragment) view).otherDiagnosisEdit.getText().toString());
            } else {
                intent.putExtra("keyDiagnosis", ((PrescriptionFragment) view).getDiagnosisInputs());
                intent.putExtra("keyPrescriptionArray", ((PrescriptionFragment) view).getDeletedDiagnosisIds());
                intent.putExtra("keyDeleteMedicationArray", ((PrescriptionFragment) view).getDeletedMedicationIds());
            }
            intent.putExtra("keyPrescription", prescription);
            intent.putExtra("isForNIH", forNih);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor on a single medication; unlike openAddPrescription it always sends the
     * ordinary diagnosis extras and no isForNIH extra.
     */
    public void openMedicationEditor(Medication medication) {
        Intent intent = new Intent(getActivity(), AddPrescriptionActivity.class);
        intent.putExtra("consultation", consultation);
        intent.putExtra("keyDiagnosis", ((PrescriptionFragment) view).getDiagnosisInputs());
        intent.putExtra("keyPrescription", prescription);
        intent.putExtra("keyPrescriptionArray", ((PrescriptionFragment) view).getDeletedDiagnosisIds());
        intent.putExtra("keyMedication", medication);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The view is stopped after the base implementation forwards hideLoading to it.
        stopView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Prescription Screen", PrescriptionFragment2.class);
    }

    @Override
    public void setLoading(boolean val) {
        super.setLoading(val);
        // startView runs after the base call whatever val is, including false.
        startView();
    }

    @Override
    protected BaseView createView(ScreenHost host) {
        return new PrescriptionFragment(host);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The class-qualified name is needed because the requestCode parameter shadows the static
        // field; only a RESULT_OK return from this fragment's editor refreshes and disables the
        // publish button.
        if (requestCode == PrescriptionFragment2.requestCode && resultCode == Activity.RESULT_OK) {
            refreshPrescription();
            ((PrescriptionFragment) view).setPublishButtonState(false);
        }
    }

    public void savePrescription(PrescriptionInput input) {
        // Add versus update depends only on whether a refresh has already loaded a prescription.
        if (prescription != null) {
            updatePrescription(input);
        } else {
            addPrescription(input);
        }
    }

    public Consultation getConsultation() {
        return consultation;
    }

    /**
     * The id of the prescription from the last refresh; 0 while the consultation has none yet.
     */
    public int getPrescriptionId() {
        return prescription == null ? 0 : prescription.getId();
    }

    public void loadDiagnoses() {

        // NIH mode loads "disease" data through PrescriptionLoader, reporting through
        // showDiagnosisError or showNihPrescription; otherwise the "diagnosis" lookups are fetched
        // and given to the view.
        if (forNih) {

            PrescriptionService prescriptionService = ((ServiceFactory) service).getPrescriptionService();

            // The local copy of the cast view is bound into the view::showProgress reference when
            // that reference is created.
            PrescriptionFragment view = (PrescriptionFragment) this.view;

            PrescriptionLoader
                    .loadPrescription(this, prescriptionService, "disease", view::showProgress,
                            this::showDiagnosisError, this::showNihPrescription);
        } else {

            ((ServiceFactory) service)
                    .getLookupService()
                    .getLooks("diagnosis")
                    .enqueue(new ServiceCallback<LookupResponse>(this, null) {

                        @Override
                        protected void onFailure(ErrorResponse error, int status) {
                            showError(error.getMessage(), status);
                        }

                        @Override
                        protected void onSuccess(LookupResponse responseBody, int status) {
                            handleResponse(responseBody, status);
                        }

                        protected void handleResponse(LookupResponse response, int status) {
                            ((PrescriptionFragment) view).setLookupData(response.getLookups());
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(prescriptionReceiver,
                new IntentFilter("prescriptionPublished"));
    }


    public Prescription getPrescription() {
        return prescription;
    }

}
