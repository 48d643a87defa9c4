/*
 * Holds a prescription to be saved or published: complaints, notes and a consultation id, lists of
 * diagnoses and reference-data medications, free-text medications, and ids of diagnoses and
 * medications to delete. getJson serialises the whole object through Gson by reflection, so the
 * @SerializedName keys decide the wire names.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.service.input.InputBase;

import java.util.ArrayList;

public class PrescriptionInput extends InputBase {

    @SerializedName("id")
    private int id;
    @SerializedName("complaints")
    private String complaints;
    /**
     * Written under the singular key "diagnosis". Gson serialises each element from its fields by
     * reflection and does not call NIHPrescriptionInput.getJson.
     */
    @SerializedName("diagnosis")
    private ArrayList<NIHPrescriptionInput> diagnoses;
    @SerializedName("consultationId")
    private int consultationId;
    /**
     * Starts false, so a prescription is sent with "publish" false unless setPublish(true) is
     * called.
     */
    @SerializedName("publish")
    private boolean isPublish = false;
    @SerializedName("notes")
    private String note;
    /**
     * Reference-data medications go out under "additionalPrescriptionData", apart from the
     * free-text list under "medications".
     */
    @SerializedName("additionalPrescriptionData")
    private ArrayList<NIHPrescriptionInput> medicationNIH;
    @SerializedName("medications")
    private ArrayList<MedicationInput> medication;
    @SerializedName("deleteDiagnosisIds")
    private ArrayList<Integer> deleteDiagnosisIds;
    @SerializedName("deleteMedicationIds")
    private ArrayList<Integer> deleteMedicationIds;

    @Override
    public JsonElement getJson() {
        // Gson writes the fields under their @SerializedName keys; nulls are left out.
        return new Gson().toJsonTree(this);
    }

    /**
     * Reads the complaints field, which is serialised as "complaints".
     */
    public String getComplain() {
        return complaints;
    }

    public ArrayList<NIHPrescriptionInput> getMedicationNIH() {
        return medicationNIH;
    }

    public String getNote() {
        return note;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setComplain(String complaints) {
        this.complaints = complaints;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setDeleteDiagnosisIds(ArrayList<Integer> deleteDiagnosisIds) {
        this.deleteDiagnosisIds = deleteDiagnosisIds;
    }

    public void setDeleteMedicationIds(ArrayList<Integer> deleteMedicationIds) {
        this.deleteMedicationIds = deleteMedicationIds;
    }

    public void setDiagnoses(ArrayList<NIHPrescriptionInput> diagnoses) {
        this.diagnoses = diagnoses;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedication(ArrayList<MedicationInput> medication) {
        this.medication = medication;
    }

    public void setMedicationNIH(ArrayList<NIHPrescriptionInput> medicationNIH) {
        this.medicationNIH = medicationNIH;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPublish(boolean published) {
        isPublish = published;
    }
}
