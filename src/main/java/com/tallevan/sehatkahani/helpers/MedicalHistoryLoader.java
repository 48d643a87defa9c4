/*
 * Loads paged sections of a patient's medical history from the backend and hands each page to the
 * screen. One shared instance holds the service factory, the screen host and the patient id, and
 * getInstance overwrites all three on every call. Each load method builds a relative endpoint,
 * adds "/patient/{id}" when the session user is not a patient, and enqueues the request with the
 * page size and page number. Failures go to ListListener.onError; successes go to
 * ListListener.onSuccess with the response's list. The host must implement ListListener, or the
 * cast fails when a result is delivered.
 */
package com.tallevan.sehatkahani.helpers;

import com.tallevan.sehatkahani.listeners.ListListener;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.PatientMedicalLifestyleListResponse;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;

public class MedicalHistoryLoader {

    /**
     * Created on first use and never reset, so all callers share the same fields.
     */
    private static MedicalHistoryLoader instance;
    /**
     * Sent unchanged with every request; nothing in the class changes it.
     */
    private int pageSize = 20;
    /**
     * Used only when the session user is not a patient, to address another patient's records.
     */
    private String patientId;
    ServiceFactory serviceFactory;
    ScreenHost listener;

    private MedicalHistoryLoader() {

    }

    /**
     * The same object is returned every time, with its fields replaced by these arguments.
     * Requests made after a later call use that call's values.
     */
    public static MedicalHistoryLoader getInstance(ServiceFactory serviceFactory, ScreenHost listener, String patientId) {
        if(instance == null){
            instance = new MedicalHistoryLoader();
        }

        instance.serviceFactory = serviceFactory;
        instance.listener = listener;
        instance.patientId = patientId;
        return instance;
    }

    private String getPatientId(){
        return patientId;
    }

    /**
     * For a patient session the path is just "allergies". Otherwise, patient id 42 gives
     * "allergies/patient/42". A non-patient session needs a non-null patient id, because
     * String.replace throws on a null replacement.
     */
    public void loadAllergies(int pageNo) {
        String allergy = "allergies";

        if(!SessionManager.getInstance().isPatient()){
            allergy = allergy + "/patient/{id}";
            allergy = allergy.replace("{id}", getPatientId());
        }

        // pageNo is passed through unchanged with the fixed page size of 20.
        serviceFactory.getPatientMedicalHistoryService().getAllergy(allergy, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    // Only the ErrorResponse reaches the host; the HTTP code is not forwarded.
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        // A null listener means the result is dropped silently rather than
                        // failing.
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        // The cast assumes this call's response body is a
                        // PatientMedicalLifestyleListResponse.
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        // Each successful page is delivered through onSuccess and carries only
                        // the list from the response.
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * Same flow as loadAllergies with base path "medications": patient id 42 gives
     * "medications/patient/42" for non-patient sessions.
     */
    public void loadMedications(int pageNo) {
        String medications = "medications";
        if(!SessionManager.getInstance().isPatient()){
            medications = medications + "/patient/{id}";
            medications = medications.replace("{id}", getPatientId());
        }
        serviceFactory.getPatientMedicalHistoryService().getMedication(medications, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        // Failures and successes are delivered exactly as in loadAllergies.
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * For non-patient sessions, patient id 42 gives "family-disease-histories/patient/42".
     */
    public void loadFamilyHistory(int pageNo) {
        String familyHistory = "family-disease-histories";
        if(!SessionManager.getInstance().isPatient()){
            familyHistory = familyHistory + "/patient/{id}";
            familyHistory = familyHistory.replace("{id}", getPatientId());
        }

        serviceFactory.getPatientMedicalHistoryService().getFamilyHistory(familyHistory, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * For non-patient sessions, patient id 42 gives "immunizations/patient/42". The request goes
     * through getImmunization.
     */
    public void loadImmunizations(int pageNo) {
        String immunizations = "immunizations";

        if(!SessionManager.getInstance().isPatient()){
            immunizations = immunizations + "/patient/{id}";
            immunizations = immunizations.replace("{id}", getPatientId());
        }

        serviceFactory.getPatientMedicalHistoryService().getImmunization(immunizations, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * The patient suffix goes after "details": patient id 42 gives
     * "past-diseases/details/patient/42".
     */
    public void loadPastDiseases(int pageNo) {
        String pastDiseases = "past-diseases/details";
        if(!SessionManager.getInstance().isPatient()){
            pastDiseases = pastDiseases + "/patient/{id}";
            pastDiseases = pastDiseases.replace("{id}", getPatientId());
        }
        serviceFactory.getPatientMedicalHistoryService().getPastDisease(pastDiseases, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * Shares the "life-styles" endpoint with loadSocialActivity; only the type argument differs.
     */
    public void loadPhysicalActivity(int pageNo) {
        String lifeStyles = "life-styles";

        if(!SessionManager.getInstance().isPatient()){
            lifeStyles = lifeStyles + "/patient/{id}";
            lifeStyles = lifeStyles.replace("{id}", getPatientId());
        }

        // "physical" selects the physical-activity entries from the shared life-styles endpoint.
        serviceFactory.getPatientMedicalHistoryService().getActivityPS(lifeStyles, "physical", pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * Same path as loadPhysicalActivity, including the patient suffix for non-patient sessions.
     */
    public void loadSocialActivity(int pageNo) {
        String activity = "life-styles";
        if(!SessionManager.getInstance().isPatient()){
            activity = activity + "/patient/{id}";
            activity = activity.replace("{id}", getPatientId());
        }
        // "social" is the only difference from the physical-activity request.
        serviceFactory.getPatientMedicalHistoryService().getActivityPS(activity, "social", pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }

    /**
     * As with past diseases, the suffix follows "details": patient id 42 gives
     * "surgical-treatments/details/patient/42".
     */
    public void loadSurgicalTreatments(int pageNo) {
        String surgicalTreatments = "surgical-treatments/details";

        if(!SessionManager.getInstance().isPatient()){
            surgicalTreatments = surgicalTreatments + "/patient/{id}";
            surgicalTreatments = surgicalTreatments.replace("{id}", getPatientId());
        }

        serviceFactory.getPatientMedicalHistoryService().getSurgicalTreatment(surgicalTreatments, pageSize, pageNo)
                .enqueue(new ServiceCallback(listener) {
                    @Override
                    protected void onFailure(ErrorResponse error, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onError(error);
                        }
                    }

                    @Override
                    protected void onSuccess(Object object, int code) {
                        // Each of the seven loaders delivers to the same host. A screen that loads
                        // several sections must tell the pages apart itself, because the list
                        // carries no section marker.
                        handleSuccess((PatientMedicalLifestyleListResponse) object, code);
                    }

                    protected void handleSuccess(PatientMedicalLifestyleListResponse body, int code) {
                        if (listener != null) {
                            ((ListListener) listener).onSuccess(body.getPatientMedicalLifestyleList());
                        }
                    }
                });
    }
}
