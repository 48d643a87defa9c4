/*
 * Lets a user create or update the prescription for a consultation, using values read from the
 * launching intent. onCreate reads the extras, then either fetches the three NIH catalogs
 * ("medicine", "procedure", "lab") one request at a time into nihDataByKey before showing them, or
 * asks the view to load the prescription directly. The view later calls savePrescription, which
 * picks addNewPrescription when no existing prescription was passed and updatePrescription
 * otherwise; both build a PrescriptionInput and send it through the prescription service. Text
 * posted to the view model's message starts a pharmacy product search, and its results are written
 * back into the view model's list.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.AdditionalPrescriptionData;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.Medication;
import com.tallevan.sehatkahani.entities.Prescription;
import com.tallevan.sehatkahani.entities.pharmacy.responses.EpharmacyProductListResponse;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.manager.PrescriptionLoader;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.MedicationInput;
import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;
import com.tallevan.sehatkahani.service.input.PrescriptionInput;
import com.tallevan.sehatkahani.service.interfaces.PrescriptionService;
import com.tallevan.sehatkahani.service.response.PrescriptionResponse;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.AddPrescriptionView;
import com.tallevan.sehatkahani.viewmodels.MessageListViewModel;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPrescriptionActivity extends BaseActivity implements LoadingHost {

    /**
     * Supplies the consultation id for both add and update requests, so the intent must carry
     * "consultation".
     */
    private Consultation consultation;
    /**
     * Diagnosis entries appended to the NIH list on every NIH save; the add path may also append
     * the other-diagnosis entry to this same list.
     */
    private ArrayList diagnosisNihList;
    private Prescription prescription;
    /**
     * Forwarded unchanged to update requests, and only on the plain medication path.
     */
    private ArrayList<Integer> deleteMedicationIds, deletePrescriptionIds;
    private Medication medication;
    /**
     * Records whether "keyMedication" was present, because medication itself is never null and
     * cannot show this.
     */
    private boolean hasMedicationExtra;
    private boolean isForNih;

    /**
     * Free-text diagnosis; when non-null it is sent as an extra NIH entry with type id 6020 and
     * the "other" flag set.
     */
    public String otherDiagnosis;

    private MessageListViewModel prescriptionViewModel;

    /**
     * Maps each NIH type to its loaded data; a null value marks a type still to be fetched. It is
     * created only when isForNih is true.
     */
    private Map<String, NIHPrescriptionData> nihDataByKey;

    @Override
    public BaseFragment createView(ScreenHost screenHost) {
        return new AddPrescriptionView(screenHost);
    }

    /**
     * Static so the anonymous service callbacks can finish the activity with RESULT_OK.
     */
    static void closeAfterSuccess(AddPrescriptionActivity context) {
        context.setResultOkAndFinish();
    }

    static void closeAfterFailure(AddPrescriptionActivity context) {
        context.setResultCancelAndFinish();
    }

    /**
     * A null nihMedicationList selects the plain path, where medicationList is converted and notes
     * and complain are not sent. Otherwise diagnosisNihList (plus any other diagnosis) is appended
     * to the caller's list in place, and note and complain are attached.
     */
    private void addNewPrescription(ArrayList medicationList, boolean isPublish, ArrayList nihMedicationList, String notes, String complain) {
        NIHPrescriptionInput nihPrescriptionInput;
        PrescriptionInput prescriptionInput;

        nihPrescriptionInput = new NIHPrescriptionInput();
        prescriptionInput = new PrescriptionInput();

        // Built up front but used only on the NIH path below.
        if (otherDiagnosis != null) {
            nihPrescriptionInput.setName(otherDiagnosis);
            nihPrescriptionInput.setTypeId(6020);
            nihPrescriptionInput.setOther(true);
        }

        prescriptionInput.setConsultationId(consultation.getId());
        prescriptionInput.setPublish(isPublish);

        if (nihMedicationList == null) {

            ArrayList<MedicationInput> medicationInputList = toMedicationInputs(medicationList);
            prescriptionInput.setMedication(medicationInputList);
        } else {

            if (otherDiagnosis != null) {
                diagnosisNihList.add(nihPrescriptionInput);
                // Also stores the other-diagnosis name in AppPreferences.
                AppPreferences.setOtherDiagnosis(nihPrescriptionInput.getName());
            }

            nihMedicationList.addAll(diagnosisNihList);

            prescriptionInput.setMedicationNIH(nihMedicationList);
            prescriptionInput.setNote(notes);
            prescriptionInput.setComplain(complain);
        }

        ((ServiceFactory) serviceFactory).getPrescriptionService().addPrescription(prescriptionInput)
                .enqueue(new ServiceCallback(this, this) {
                    @Override
                    protected void onSuccess(Object body, int requestId) {
                        handleAddSuccess((PrescriptionResponse) body, requestId);
                    }

                    protected void handleAddSuccess(PrescriptionResponse prescriptionAddResponse, int requestId) {
                        showMessage(getString(R.string.prescription_inserted));
                        closeAfterSuccess(AddPrescriptionActivity.this);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestId) {
                        // A failed add still finishes the screen, with RESULT_CANCELED, whereas a
                        // failed update keeps it open.
                        showErrorMessage(error.getMessage(), requestId);
                        closeAfterFailure(AddPrescriptionActivity.this);
                    }
                });
    }

    /**
     * Absent extras leave their fields null or false; only medication gets a default, an empty
     * Medication, so getMedication never returns null.
     */
    private void readIntentExtras() {
        Intent intent;
        intent = getIntent();
        consultation = intent.getParcelableExtra("consultation");
        diagnosisNihList = intent.getParcelableArrayListExtra("keyDiagnosisNIH");
        otherDiagnosis = intent.getStringExtra("isOtherDiagnosis");
        prescription = intent.getParcelableExtra("keyPrescription");
        deletePrescriptionIds = intent.getIntegerArrayListExtra("keyPrescriptionArray");
        deleteMedicationIds = intent.getIntegerArrayListExtra("keyDeleteMedicationArray");
        hasMedicationExtra = intent.hasExtra("keyMedication");
        isForNih = intent.getBooleanExtra("isForNIH", false);

        if (intent.hasExtra("keyMedication")) {
            medication = intent.getParcelableExtra("keyMedication");
        } else {
            medication = new Medication();
        }
    }

    /**
     * Every element must be a Medication or the cast fails. An empty id becomes a null id, and any
     * other id is parsed as an int, so "42" gives 42 and "" gives null. An empty list gives an
     * empty result.
     */
    private ArrayList toMedicationInputs(ArrayList medications) {
        ArrayList<MedicationInput> medicationInputList;
        Medication medication;
        Integer id;

        medicationInputList = new ArrayList<>();
        for (Object obj : medications) {
            medication = (Medication) obj;
            id = TextUtils.isEmpty(medication.getId()) ? null : Integer.parseInt(medication.getId());
            MedicationInput medicationInput = new MedicationInput(
                    id,
                    medication.getDrugName(),
                    medication.getDosage(),
                    medication.getComments()
            );
            medicationInputList.add(medicationInput);
        }

        return medicationInputList;
    }

    /**
     * Requests one NIH type through PrescriptionLoader, passing the view's showProgress,
     * showNihError for failures, and a success handler that remembers which type was asked for.
     */
    private void loadNihData(String nihType) {
        PrescriptionService prescriptionService;
        prescriptionService = getServiceFactory().getPrescriptionService();
        AddPrescriptionView addPrescriptionView = (AddPrescriptionView) view;
        PrescriptionLoader.loadPrescription(this, prescriptionService, nihType,
                addPrescriptionView::showProgress,
                this::showNihError,
                data -> onNihDataReceived(nihType, data));
    }

    private void searchPharmacyProducts(String text) {
        // Always asks for the first page of up to 50 "generic" products matching the text.
        final int PAGE_SIZE = 50;
        final int PAGE_INDEX = 0;
        final int GENERIC = 1;
        ((ServiceFactory) serviceFactory).getPharmacyService().getProducts(text, "generic", PAGE_SIZE, PAGE_INDEX, GENERIC)
                .enqueue(new SimpleCallback<>(
                        this,
                        this::onPharmacySuccess,
                        this::onPharmacyError
                ));
    }

    /**
     * Hiding progress here ends the chain: no further NIH types are requested after an error.
     */
    private void showNihError(String message) {
        AppUtils.showPromoCodeError(this, message);
        ((AddPrescriptionView) view).hideProgress();
    }

    /**
     * Stores one result, then requests the next type still null, so only one request is in flight
     * at a time. With all three null at the start, each response clears one; after the third,
     * findPendingNihKey returns null and the full map is shown.
     */
    private void onNihDataReceived(String nihType, NIHPrescriptionData data) {
        nihDataByKey.put(nihType, data);
        if (findPendingNihKey() != null) {
            loadNihData(findPendingNihKey());
        } else {
            ((AddPrescriptionView) view).hideProgress();
            showPrescriptionData();
        }
    }

    private void onPharmacySuccess(BaseResponse response) {
        // Assumes the pharmacy response is an EpharmacyProductListResponse.
        prescriptionViewModel.setList(((EpharmacyProductListResponse) response).getEpharmacyProducts());
    }

    private void onPharmacyError(ErrorResponse error) {
        showMessage(error.getMessage());
    }

    private void showPrescriptionData() {
        ((AddPrescriptionView) view).showNihData(nihDataByKey);
    }

    private void setResultOkAndFinish() {
        setResult(RESULT_OK, null);
        finish();
    }

    private void setResultCancelAndFinish() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * Returns the first type whose value is still null, in HashMap iteration order, so the fetch
     * order is not fixed by the insertion order in onCreate. Returns null once every type is
     * loaded.
     */
    private String findPendingNihKey() {
        for (Map.Entry<String, NIHPrescriptionData> entry : nihDataByKey.entrySet()) {
            if (entry.getValue() == null) return entry.getKey();
        }
        return null;
    }

    /**
     * When an existing prescription was passed, a blank note or complain falls back to the stored
     * value, so a blank note with a stored "Rest" sends "Rest". For a new prescription a blank
     * value becomes "".
     */
    public void savePrescription(ArrayList medications, boolean isPublish, ArrayList medicationsNIH, String note, String complain) {
        if (prescription != null) {
            note = StringUtils.isBlank(note) ? prescription.getNotes() : note;
            complain = StringUtils.isBlank(complain) ? prescription.getComplain() : complain;
            updatePrescription(medications, isPublish, medicationsNIH, note, complain);
        } else {
            note = StringUtils.isBlank(note) ? "" : note;
            complain = StringUtils.isBlank(complain) ? "" : complain;
            addNewPrescription(medications, isPublish, medicationsNIH, note, complain);
        }
    }

    public Medication getMedication() {
        return medication;
    }

    public boolean isMedicationProvided() {
        return hasMedicationExtra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prescriptionViewModel = new ViewModelProvider(this).get(MessageListViewModel.class);
        readIntentExtras();
        // All three types start as pending (null), and the first one found starts the sequential
        // load chain.
        if (isForNih) {
            nihDataByKey = new HashMap<String, NIHPrescriptionData>() {
                {
                    put("medicine", null);
                    put("procedure", null);
                    put("lab", null);
                }
            };
            loadNihData(findPendingNihKey());
        } else {
            ((AddPrescriptionView) view).loadPrescription();
        }
        // Each message posted to the view model triggers a new pharmacy search with that text.
        prescriptionViewModel.getMessage().observe(this, message -> searchPharmacyProducts((String) message));
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
        // Each request start stops the view.
        stopView();
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // startView runs for both true and false values of loading.
        startView();
    }

    /**
     * Does nothing without an existing prescription. A draft is always sent unpublished, and blank
     * notes are passed as they are, without the fallback used by savePrescription.
     */
    public void updatePrescriptionDraft(ArrayList itemModelMedication, ArrayList itemModelNIH, String notes, String complain) {
        if (prescription != null) {
            updatePrescription(itemModelMedication, false, itemModelNIH, notes, complain);
        }
    }

    /**
     * Requires an existing prescription, since its id is read first. The NIH path appends to the
     * caller's itemModelNIH list in place: diagnoses first, then the stored medicines, labs and
     * procedures converted by toNihInput.
     */
    public void updatePrescription(ArrayList itemModelMedication, boolean isPublish, ArrayList itemModelNIH, String notes, String complain) {
        PrescriptionInput prescriptionInput;
        prescriptionInput = new PrescriptionInput();
        prescriptionInput.setId(prescription.getId());
        prescriptionInput.setConsultationId(consultation.getId());
        prescriptionInput.setPublish(isPublish);

        if (itemModelNIH == null) {
            prescriptionInput.setMedication(toMedicationInputs(itemModelMedication));

            // Deletion ids are sent only on the plain medication path.
            prescriptionInput.setDeleteDiagnosisIds(deletePrescriptionIds);
            prescriptionInput.setDeleteMedicationIds(deleteMedicationIds);

        } else {

            // Diagnoses and the other-diagnosis entry are added only when the prescription already
            // has additional data. The entry is added only when otherDiagnosis is set.
            if (prescription.getAdditionalPrescriptionData() != null) {
                //  -- Now add diagnosis
                NIHPrescriptionInput nihPrescriptionInput = new NIHPrescriptionInput();
                nihPrescriptionInput.setName(otherDiagnosis);
                nihPrescriptionInput.setTypeId(6020);
                nihPrescriptionInput.setOther(true);

                itemModelNIH.addAll(diagnosisNihList);
                if (otherDiagnosis != null) {
                    itemModelNIH.add(nihPrescriptionInput);
                }
            }


            List<AdditionalPrescriptionData.Medicine> medicineList = null;
            // If there is no additional data, the NullPointerException is caught and medicineList
            // stays null, so medicines are skipped.
            try {
                medicineList = prescription.getAdditionalPrescriptionData().getMedicines();
            } catch (Exception error) {
                Log.e("--- Get medicine", "- prescription is null");
            }
            if (medicineList != null) {
                for (AdditionalPrescriptionData.Medicine data : medicineList) {
                    Log.d(" --Medicine ", " --Name = " + data.name + " --typeId = " + data.typeId);
                    itemModelNIH.add(data.toNihInput());
                }
            }

            /** -- on Lab **/

            List<AdditionalPrescriptionData.Lab> itemModelLabs = null;
            // Same guard as for medicines: with no additional data the labs are skipped.
            try {
                itemModelLabs = prescription.getAdditionalPrescriptionData().getLabs();
            } catch (Exception error) {
                Log.e("--- Get prescription", "- prescription is null");
            }
            if (itemModelLabs != null) {
                for (AdditionalPrescriptionData.Lab lab : itemModelLabs) {
                    Log.d("OnLab", " --Name = " + lab.name + " --TypeId = " + lab.typeId);
                    itemModelNIH.add(lab.toNihInput());
                }
            }

            /** -- on Procedure **/

            List<AdditionalPrescriptionData.Procedure> itemModelProcedures = null;
            // Same guard again for procedures.
            try {
                itemModelProcedures = prescription.getAdditionalPrescriptionData().getProcedures();
            } catch (Exception error) {
                Log.e("--- Get prescription", "- prescription is null");
            }
            if (itemModelProcedures != null) {
                for (AdditionalPrescriptionData.Procedure procedure : itemModelProcedures) {
                    Log.d("OnProcedures", " --Name = " + procedure.name + " --TypeId = " + procedure.typeId);
                    itemModelNIH.add(procedure.toNihInput());
                }
            }

            prescriptionInput.setMedicationNIH(itemModelNIH);
            prescriptionInput.setNote(notes);
            prescriptionInput.setComplain(complain);
        }


        ((ServiceFactory) serviceFactory).getPrescriptionService().updatePrescription(prescription.getId(), prescriptionInput)
                .enqueue(new ServiceCallback(this, this) {
                    @Override
                    protected void onSuccess(Object body, int requestId) {
                        handleUpdateSuccess((PrescriptionResponse) body, requestId);
                    }

                    protected void handleUpdateSuccess(PrescriptionResponse prescriptionAddResponse, int requestId) {
                        showMessage(getString(R.string.prescription_updated));
                        closeAfterSuccess(AddPrescriptionActivity.this);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestId) {
                        // On failure the screen stays open and its buttons are enabled again, so
                        // the request can be resent.
                        showErrorMessage(error.getMessage(), requestId);
                        ((AddPrescriptionView) view).enableButtons();
                    }
                });


    }
}
