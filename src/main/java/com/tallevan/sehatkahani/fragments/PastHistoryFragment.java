/*
 * Backs the patient past-history screen: it creates a PatientPastHistoryFragment view and runs
 * asynchronous service calls for five record kinds (past diseases, surgical treatments, allergies,
 * family history and immunizations). Each save method checks its operation string to choose
 * between the add and update endpoints. On success it shows a message, reloads that kind's list
 * into the view, and then fires the optional CompletionCallback; on failure it shows the error and
 * still fires the callback. Deletes remove the view's selected item instead of reloading. Each
 * successful list load replaces the shared listResponse field, which hasMore and getListResponse
 * read later.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.entities.chat.StringResponse;
import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.interfaces.ArrayListLoadCallback;
import com.tallevan.sehatkahani.interfaces.CompletionCallback;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceUtils;
import com.tallevan.sehatkahani.service.input.AllergyInput;
import com.tallevan.sehatkahani.service.input.FamilyHistoryInput;
import com.tallevan.sehatkahani.service.input.ImmunizationInput;
import com.tallevan.sehatkahani.service.input.PastDiseaseInput;
import com.tallevan.sehatkahani.service.input.SurgicalTreatmentInput;
import com.tallevan.sehatkahani.service.response.AllergyResponse;
import com.tallevan.sehatkahani.service.response.AllergyUpdateResponse;
import com.tallevan.sehatkahani.service.response.FamilyHistoryResponse;
import com.tallevan.sehatkahani.service.response.FamilyHistoryUpdateResponse;
import com.tallevan.sehatkahani.service.response.ImmunizationResponse;
import com.tallevan.sehatkahani.service.response.ImmunizationUpdateResponse;
import com.tallevan.sehatkahani.service.response.PastDiseaseResponse;
import com.tallevan.sehatkahani.service.response.PastDiseaseUpdateResponse;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.tallevan.sehatkahani.service.response.SurgicalTreatmentResponse;
import com.tallevan.sehatkahani.service.response.SurgicalTreatmentUpdateResponse;
import com.tallevan.sehatkahani.views.fragments.PatientPastHistoryFragment;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PastHistoryFragment extends BaseFragment {
    /**
     * The shown code never reassigns this field, so every reload after a save or update requests
     * the page at offset 0. The load methods take their own offset parameter, which shadows this
     * field inside them.
     */
    private int offset=0;
    /**
     * Holds the latest successfully loaded page, whatever record kind it came from. It stays null
     * until the first load succeeds, and each later load overwrites it.
     */
    private PatientMedicalLifestyleListResponse listResponse;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a "title" argument the title stays null, and getTitle returns null.
        if(bundle!=null && bundle.containsKey("title")){
            title = bundle.getString("title");
        }
    }

    @Override
    protected BaseView createView(ScreenHost screenHost) {
        // Every later cast of view to PatientPastHistoryFragment depends on this method returning
        // that type.
        return new PatientPastHistoryFragment(screenHost);
    }

    // region Services
    public void loadLookups(String lookup, ArrayListLoadCallback callback){
        // Fetches the lookup list named by lookup, passing true as the second argument. On success
        // the callback receives the list together with the same lookup name, so one callback can
        // tell several lookup requests apart. On failure only the error is shown and the callback
        // is never invoked.
        serviceFactory.getLookupService().getLooks(lookup, true)
                .enqueue(new ServiceCallback<LookupResponse>(PastHistoryFragment.this, PastHistoryFragment.this) {
                    @Override
                    protected void onSuccess(LookupResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(LookupResponse response, int requestCode){
                        callback.onLoaded(response.getLookups(), lookup);
                    }
                });
    }
    // region Saving Data (Add/Update)
    public void savePastDisease(PastDiseaseInput input, String operation, String diseaseId, File[] files, CompletionCallback callback){
        // The body and attachment parts are built before the add/update choice, so both paths send
        // the same form fields and files.
        HashMap body = buildPastDiseaseBody(input);
        // The empty array is the fallback result when no non-null files are given, so the service
        // always receives a non-null array.
        MultipartBody.Part[] attachments = createAttachmentParts(files, new MultipartBody.Part[0]);
        // Any value other than exactly "update" takes the add path, including "add", a misspelling
        // or a different case. A null operation throws NullPointerException before any request is
        // made.
        if(operation.equals("update"))
            updatePastDisease(body, diseaseId, attachments, callback);
        else
            serviceFactory.getPatientPastHistoryService().addPastDisease(body, attachments).enqueue(new ServiceCallback<PastDiseaseResponse>(this) {
                @Override
                protected void onSuccess(PastDiseaseResponse response, int requestCode) {
                    handleSuccess(response, requestCode);
                }

                @Override
                protected void onFailure(ErrorResponse error, int requestCode) {
                    // The callback fires on failure as well as on success, so the caller always
                    // gets exactly one completion signal per enqueued request.
                    showError(error.getMessage(), requestCode);
                    if(callback!=null)
                        callback.onComplete();
                }

                protected void handleSuccess(PastDiseaseResponse response, int requestCode) {
                    showMessage(getString(R.string.past_disease_add));
                    // Reloads the past-disease list so the view shows the new record. Because the
                    // offset field is always 0, this is the first page of 20.
                    loadPastDiseases(offset);
                    if(callback!=null)
                        callback.onComplete();
                }
            });
    }



    /**
     * The id goes to the service as the string it arrived as, with no numeric parsing. This
     * differs from the allergy, family-history and immunization updates, which parse the id with
     * Long.parseLong.
     */
    public void updatePastDisease(HashMap body, String id, MultipartBody.Part[] attachments, CompletionCallback callback){
        serviceFactory.getPatientPastHistoryService().updatePastDisease(id, body, attachments)
                .enqueue(new ServiceCallback<PastDiseaseUpdateResponse>(this) {
                    @Override
                    protected void onSuccess(PastDiseaseUpdateResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        // handleFailure shows the error and then completes the callback.
                        handleFailure(error, requestCode, callback);
                    }

                    protected void handleSuccess(PastDiseaseUpdateResponse response, int requestCode) {
                        showMessage(getString(R.string.past_disease_update));
                        loadPastDiseases(offset);
                        if(callback!=null)
                            callback.onComplete();
                    }
                });
    }

    /**
     * Follows the same flow as savePastDisease, using the surgical-treatment body, endpoints,
     * messages and list reload.
     */
    public void saveSurgicalTreatment(SurgicalTreatmentInput input, String operation, String surgicalTreatmentId, File[] files, CompletionCallback callback){
        HashMap body = buildSurgicalTreatmentBody(input);
        MultipartBody.Part[] attachments = createAttachmentParts(files, new MultipartBody.Part[0]);
        if(operation.equals("update"))
            updateSurgicalTreatment(body, surgicalTreatmentId, attachments, callback);
        else
            serviceFactory.getPatientPastHistoryService().addSurgicalTreatment(body, attachments).enqueue(new ServiceCallback<SurgicalTreatmentResponse>(this) {
                @Override
                protected void onSuccess(SurgicalTreatmentResponse response, int requestCode) {
                    handleSuccess(response, requestCode);
                }

                @Override
                protected void onFailure(ErrorResponse error, int requestCode) {
                    showError(error.getMessage(), requestCode);
                    if(callback!=null)
                        callback.onComplete();
                }

                protected void handleSuccess(SurgicalTreatmentResponse response, int requestCode) {
                    showMessage(getString(R.string.surgical_treatment_add));
                    // Reloads the first page of surgical treatments after a successful add.
                    loadSurgicalTreatments(offset);
                    if(callback!=null)
                        callback.onComplete();
                }
            });
    }


    public void updateSurgicalTreatment(HashMap body, String id, MultipartBody.Part[] attachments, CompletionCallback callback){
        serviceFactory.getPatientPastHistoryService().updateSurgicalTreatment(id, body, attachments)
                .enqueue(new ServiceCallback<SurgicalTreatmentUpdateResponse>(this) {
                    @Override
                    protected void onSuccess(SurgicalTreatmentUpdateResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        handleFailure(error, requestCode, callback);
                    }

                    protected void handleSuccess(SurgicalTreatmentUpdateResponse response, int requestCode) {
                        showMessage(getString(R.string.surgical_treatment_update));
                        loadSurgicalTreatments(offset);
                        if(callback!=null)
                            callback.onComplete();
                    }
                });
    }


    /**
     * Allergies carry no attachments, so the three input fields are passed to the service as
     * separate arguments instead of as a map body.
     */
    public void saveAllergy(AllergyInput input, String operation, String allergyId, CompletionCallback callback){
        if(operation.equals("update"))
            updateAllergy(input, allergyId, callback);
        else
            serviceFactory.getPatientPastHistoryService().addAllergy(input.getAllergyId(), input.getAllergyReactionId(), input.getTreatment())
                    .enqueue(new ServiceCallback<AllergyResponse>(this) {
                        @Override
                        protected void onSuccess(AllergyResponse response, int requestCode) {
                            handleSuccess(response, requestCode);
                        }

                        @Override
                        protected void onFailure(ErrorResponse error, int requestCode) {
                            handleFailure(error, requestCode, callback);
                        }

                        protected void handleSuccess(AllergyResponse response, int requestCode) {
                            showMessage(getString(R.string.allergy_add));
                            loadAllergies(offset);
                            if(callback!=null)
                                callback.onComplete();
                        }
                    });
    }


    /**
     * Long.parseLong throws NumberFormatException on a null or non-numeric id (for example "12a").
     * That happens synchronously, before any request is enqueued, so the callback is not invoked
     * in that case.
     */
    public void updateAllergy(AllergyInput input, String id, CompletionCallback callback){
        serviceFactory.getPatientPastHistoryService().updateAllergy(Long.parseLong(id), input.getAllergyId(), input.getAllergyReactionId(), input.getTreatment())
                .enqueue(new ServiceCallback<AllergyUpdateResponse>(this) {
                    @Override
                    protected void onSuccess(AllergyUpdateResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        handleFailure(error, requestCode, callback);
                    }

                    protected void handleSuccess(AllergyUpdateResponse response, int requestCode) {
                        showMessage(getString(R.string.allergy_update));
                        loadAllergies(offset);
                        if(callback!=null)
                            callback.onComplete();
                    }
                });
    }



    /**
     * Family history sends only the disease id and relation id. Adds and updates both reload the
     * family-history list on success.
     */
    public void saveFamilyHistory(FamilyHistoryInput input, String operation, String familyHistoryId, CompletionCallback callback){
        if(operation.equals("update"))
            updateFamilyHistory(input, familyHistoryId, callback);
        else
            serviceFactory.getPatientPastHistoryService().addFamilyHistory(input.getDiseaseId(), input.getRelationId())
                    .enqueue(new ServiceCallback<FamilyHistoryResponse>(PastHistoryFragment.this) {
                        @Override
                        protected void onSuccess(FamilyHistoryResponse response, int requestCode) {
                            handleSuccess(response, requestCode);
                        }

                        @Override
                        protected void onFailure(ErrorResponse error, int requestCode) {
                            handleFailure(error, requestCode, callback);
                        }

                        protected void handleSuccess(FamilyHistoryResponse response, int requestCode) {
                            // The message here comes from getText, while the other handlers in
                            // this class use getString.
                            showMessage(getText(R.string.family_history_add));
                            loadFamilyHistory(offset);
                            if(callback!=null)
                                callback.onComplete();
                        }
                    });
    }



    public void updateFamilyHistory(FamilyHistoryInput input, String id, CompletionCallback callback){
        // The id is parsed to long before the request, so a non-numeric id throws
        // NumberFormatException here and nothing is sent.
        serviceFactory.getPatientPastHistoryService().updateFamilyHistory(Long.parseLong(id), input.getDiseaseId(), input.getRelationId())
                .enqueue(new ServiceCallback<FamilyHistoryUpdateResponse>(PastHistoryFragment.this) {
                    @Override
                    protected void onSuccess(FamilyHistoryUpdateResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        handleFailure(error, requestCode, callback);
                    }

                    protected void handleSuccess(FamilyHistoryUpdateResponse response, int requestCode) {
                        showMessage(getString(R.string.family_history_update));
                        loadFamilyHistory(offset);
                        if(callback!=null)
                            callback.onComplete();
                    }
                });
    }


    /**
     * For adds, the endpoint depends on the booster id. Updates always go through
     * updateImmunization, whatever the booster value.
     */
    public void saveImmunization(ImmunizationInput input, String operation, String immunizationId, CompletionCallback callback){
        if(operation.equals("update"))
            updateImmunization(input, immunizationId, callback);
        else
            if(input.getBoosterId()!=0)
                serviceFactory.getPatientPastHistoryService().addImmunization(input.getVaccinationId(), input.getBoosterId(), input.getBoosterQuantity())
                        .enqueue(new ServiceCallback<ImmunizationResponse>(this) {
                            @Override
                            protected void onSuccess(ImmunizationResponse response, int requestCode) {
                                handleSuccess(response, requestCode);
                            }

                            @Override
                            protected void onFailure(ErrorResponse error, int requestCode) {
                                handleFailure(error, requestCode, callback);
                            }

                            protected void handleSuccess(ImmunizationResponse response, int requestCode) {
                                // Both add branches share this completion step, so the message,
                                // reload and callback stay the same whichever endpoint was used.
                                handleImmunizationSaved(callback);
                            }
                        });
            else
                serviceFactory.getPatientPastHistoryService().addImmunizationWithoutBooster(input.getVaccinationId())
                        .enqueue(new ServiceCallback<ImmunizationResponse>(this) {
                            @Override
                            protected void onSuccess(ImmunizationResponse response, int requestCode) {
                                handleSuccess(response, requestCode);
                            }

                            @Override
                            protected void onFailure(ErrorResponse error, int requestCode) {
                                handleFailure(error, requestCode, callback);
                            }

                            protected void handleSuccess(ImmunizationResponse response, int requestCode) {
                                handleImmunizationSaved(callback);
                            }
                        });
    }



    public void updateImmunization(ImmunizationInput input, String id, CompletionCallback callback){
        // The update always sends the booster id and quantity, including a booster id of 0. The
        // add path's split between booster and no-booster does not apply here.
        serviceFactory.getPatientPastHistoryService().updateImmunization(Long.parseLong(id), input.getVaccinationId(), input.getBoosterId(), input.getBoosterQuantity())
                .enqueue(new ServiceCallback<ImmunizationUpdateResponse>(this) {
                    @Override
                    protected void onSuccess(ImmunizationUpdateResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        handleFailure(error, requestCode, callback);
                    }

                    protected void handleSuccess(ImmunizationUpdateResponse response, int requestCode) {
                        showMessage(getString(R.string.immunization_update));
                        loadImmunizations(offset);
                        if(callback!=null)
                            callback.onComplete();
                    }
                });
    }


    // endregion

    // region Deletion of Records
    public void deleteFamilyHistory(String id){
        // The id is passed through as a string. Deletes take no callback, and failure only shows
        // the error.
        serviceFactory.getPatientPastHistoryService().deleteFamilyHistory(id)
                .enqueue(new ServiceCallback<StringResponse>(this) {
                    @Override
                    protected void onSuccess(StringResponse object, int requestCode) {
                        handleSuccess(object, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    // On success the view's currently selected item is removed locally rather than
                    // by reloading the list. This assumes the selection still matches the deleted
                    // id when the response arrives.
                    protected void handleSuccess(StringResponse response, int requestCode) {
                        ((PatientPastHistoryFragment)view).removeSelectedItem();
                        showMessage(getString(R.string.msg_familyHistory_delete));
                    }
                });
    }



    public void deleteAllergy(String id){
        // Same pattern as deleteFamilyHistory, using the allergy delete endpoint and message.
        serviceFactory.getPatientPastHistoryService().deleteAllergy(id)
                .enqueue(new ServiceCallback<StringResponse>(this) {
                    @Override
                    protected void onSuccess(StringResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(StringResponse response, int requestCode) {
                        ((PatientPastHistoryFragment)view).removeSelectedItem();
                        showMessage(getString(R.string.msg_allergy_delete));
                    }
                });
    }


    public void deleteImmunization(String id){
        // Same pattern as deleteFamilyHistory, using the immunization delete endpoint and message.
        serviceFactory.getPatientPastHistoryService().deleteImmunization(id)
                .enqueue(new ServiceCallback<StringResponse>(this) {
                    @Override
                    protected void onSuccess(StringResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(StringResponse response, int requestCode) {
                        ((PatientPastHistoryFragment)view).removeSelectedItem();
                        showMessage(getString(R.string.msg_immunization_delete));
                    }
                });
    }


    public void deletePastDisease(String id){
        // Same pattern as deleteFamilyHistory, using the past-disease record endpoint and message.
        serviceFactory.getPatientPastHistoryService().deletePastDiseaseRecord(id)
                .enqueue(new ServiceCallback<StringResponse>(this) {
                    @Override
                    protected void onSuccess(StringResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(StringResponse response, int requestCode) {
                        ((PatientPastHistoryFragment)view).removeSelectedItem();
                        showMessage(getString(R.string.msg_past_disease_delete));
                    }
                });
    }


    public void deleteSurgicalTreatment(String id){
        serviceFactory.getPatientPastHistoryService().deleteSurgicalRecord(id)
                .enqueue(new ServiceCallback<StringResponse>(this) {
                    @Override
                    protected void onSuccess(StringResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(StringResponse response, int requestCode) {
                        // Unlike the other delete handlers, this one shows the message before
                        // removing the selected item from the view.
                        showMessage(getString(R.string.msg_surgical_record_delete));
                        ((PatientPastHistoryFragment)view).removeSelectedItem();
                    }
                });
    }
    // endregion

    // region Loading Data (List of records)
    public void loadPastDiseases(int offset){
        // Requests one page of 20 past diseases starting at the given offset. For example, offset
        // 40 asks for the third page. On failure the view keeps whatever list it already shows.
        serviceFactory.getPatientPastHistoryService().getPastDisease(20, offset)
                .enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {
                    @Override
                    protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        // Replaces the shared page with this response, so hasMore and
                        // getListResponse now describe past diseases until another load succeeds.
                        listResponse = response;
                        // loadPageSizetotal is called on the response before its list is handed to
                        // the view. hasMore later reads this same object.
                        listResponse.loadPageSizetotal();
                        ((PatientPastHistoryFragment)view).showItems(listResponse.getPatientMedicalLifestyleList());
                    }
                });
    }

    public void loadSurgicalTreatments(int offset){
        // Loads a page of 20 surgical treatments in the same way as loadPastDiseases, overwriting
        // the shared listResponse on success.
        serviceFactory.getPatientPastHistoryService().getSurgicalTreatment(20, offset)
                .enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {
                    @Override
                    protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        listResponse = response;
                        listResponse.loadPageSizetotal();
                        ((PatientPastHistoryFragment)view).showItems(listResponse.getPatientMedicalLifestyleList());
                    }
                });
    }

    public void loadAllergies(int offset){
        // Loads a page of 20 allergies in the same way as loadPastDiseases, overwriting the shared
        // listResponse on success.
        serviceFactory.getPatientPastHistoryService().getAllergy(20, offset)
                .enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {
                    @Override
                    protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        listResponse = response;
                        listResponse.loadPageSizetotal();
                        ((PatientPastHistoryFragment)view).showItems(listResponse.getPatientMedicalLifestyleList());
                    }
                });
    }

    public void loadFamilyHistory(int offset){
        // Loads a page of 20 family-history records in the same way as loadPastDiseases,
        // overwriting the shared listResponse on success.
        serviceFactory.getPatientPastHistoryService().getFamilyHistory(20, offset)
                .enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(PastHistoryFragment.this) {
            @Override
            protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                handleSuccess(response, requestCode);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestCode) {
                showError(error.getMessage(), requestCode);
            }

            protected void handleSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                listResponse = response;
                listResponse.loadPageSizetotal();
                ((PatientPastHistoryFragment)view).showItems(listResponse.getPatientMedicalLifestyleList());
            }
        });
    }



    public void loadImmunizations(int offset){
        // Loads a page of 20 immunizations in the same way as loadPastDiseases, overwriting the
        // shared listResponse on success.
        serviceFactory.getPatientPastHistoryService().getImmunization(20, offset)
                .enqueue(new ServiceCallback<PatientMedicalLifestyleListResponse>(this) {
                    @Override
                    protected void onSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        handleSuccess(response, requestCode);
                    }

                    @Override
                    protected void onFailure(ErrorResponse error, int requestCode) {
                        showError(error.getMessage(), requestCode);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse response, int requestCode) {
                        listResponse = response;
                        listResponse.loadPageSizetotal();
                        ((PatientPastHistoryFragment)view).showItems(listResponse.getPatientMedicalLifestyleList());
                    }
                });
    }
    // endregion
    // endregion

    // region Response Handlers
    private void handleImmunizationSaved(CompletionCallback callback){
        // Runs after either immunization add endpoint succeeds. It shows the add message, reloads
        // the first page of immunizations and then completes the optional callback.
        showMessage(getString(R.string.immunization_add));
        loadImmunizations(offset);
        if(callback!=null)
            callback.onComplete();
    }

    private void handleFailure(ErrorResponse error, int requestCode, CompletionCallback callback){
        // The second argument to showError here is the error's own status, not the request code
        // that the inline failure handlers pass. The callback fires afterwards whenever it is
        // non-null.
        showError(error.getMessage(), error.getStatus());
        if(callback!=null)
            callback.onComplete();
    }
    // endregion

    // region Building data for requests

    private HashMap buildPastDiseaseBody(final PastDiseaseInput input){
        // Uses double-brace initialization: an anonymous HashMap subclass whose instance
        // initializer reads the captured input, which is why the parameter is final.
        HashMap body = new HashMap(){
            {
                // Every value is stored as a string. A disease id of 5 becomes "5", and a
                // treatment flag of true becomes "true".
                put("diseaseId", String.valueOf(input.getDiseaseId()));
                put("treatment", String.valueOf(input.isTreatment()));
                // Arrays.toString turns ids {3, 7} into "[3, 7]", an empty array into "[]" and a
                // null array into "null". The receiving side gets exactly that text.
                put("deleteFileIds", Arrays.toString(input.getDeleteFileIds()));
            }

        };
        // The raw map is passed through ServiceUtils.convertHashMapToRequestBody, and the result
        // of that call is what savePastDisease sends.
        return ServiceUtils.convertHashMapToRequestBody(body);
    }

    private HashMap buildSurgicalTreatmentBody(final SurgicalTreatmentInput input){
        HashMap body = new HashMap(){
            {
                // Numeric and date values go through String.valueOf, while the reason is stored
                // unchanged, so a null reason stays null in the map.
                put("surgicalId", String.valueOf(input.getSurgicalId()));
                put("reason", input.getReason());
                // String.valueOf turns whatever getDate returns into its string form; a null
                // object becomes "null".
                put("date", String.valueOf(input.getDate()));
                put("deleteFileIds", Arrays.toString(input.getDeleteFileIds()));
            }
        };
        // The map is returned through the same ServiceUtils conversion as the past-disease body.
        return ServiceUtils.convertHashMapToRequestBody(body);
    }

    // Each non-null file becomes a multipart part named "attachment" followed by its index
    private MultipartBody.Part[] createAttachmentParts(File[] files, MultipartBody.Part [] attachments){
        // When files is null or empty, the caller's attachments array comes back unchanged.
        if(files!=null && files.length > 0) {
            ArrayList<File> listFiles = new ArrayList<>();
            for(File file : files) {
                // Null entries are dropped first, so the part indices count only real files. For
                // [a.txt, null, b.jpg], a.txt becomes attachment0 and b.jpg becomes attachment1.
                if(file!=null)
                    listFiles.add(file);
            }
            // If every entry was null, no new array is allocated and the fallback array is
            // returned.
            if(listFiles.size() > 0) {
                attachments = new MultipartBody.Part[listFiles.size()];
                for(int i = 0; i < listFiles.size(); i++) {
                    if(listFiles.get(i) != null) {
                        // The MIME type is guessed from the file name alone. When no mapping
                        // exists for the name (for example a name with no extension), the part
                        // falls back to application/octet-stream.
                        String contentType = URLConnection.guessContentTypeFromName(listFiles.get(i).getName());
                        MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
                        // A new File is built from the same path, so the part refers to the same
                        // file on disk.
                        File file = new File(listFiles.get(i).getPath());
                        RequestBody requestBody = RequestBody.create(mediaType, file);
                        // Each part's form field name is "attachment" followed by its index in the
                        // filtered list, and the file's own name is used as the upload filename.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("attachment"+i, file.getName(), requestBody);
                        attachments[i] = part;
                    }
                }
            }

        }
        // The result is either a freshly built array with one part per non-null file or the array
        // the caller passed in.
        return attachments;
    }
    // endregion

    //region Getters
    public String getTitle() {
        // Returns the value read from the "title" argument in onCreate.
        return title;
    }

    public boolean hasMore(){
        // Must only be called after some list load has succeeded, because listResponse is null
        // until then. The answer refers to whichever record kind loaded most recently.
        return listResponse.hasMoreData();
    }
    //endregion

    public PatientMedicalLifestyleListResponse getListResponse(){
        // May return null before the first successful load. Otherwise it returns the object the
        // last load passed through loadPageSizetotal.
        return listResponse;
    }
}
