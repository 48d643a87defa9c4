/*
 * Holds one consultation's prescription as mapped by Gson and passes it between Android components
 * as a Parcelable, then reshapes its diagnosis data into lists for other code. Diagnoses come from
 * two places: the serialized patient diagnose list, which getLookUpData turns into LookupData, and
 * the diseases inside AdditionalPrescriptionData, which become NIHPrescription lists or a single
 * free-text name. writeToParcel and the Parcel constructor must keep the same field order. Only
 * the id, consultation id, medications, diagnoses and additional data cross the parcel, so the
 * draft flag, complaints and notes come back as false, null and null.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.base.BaseEntity;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class Prescription extends BaseEntity implements Parcelable{

    @SerializedName("id")
    private int id;

    @SerializedName("consultationId")
    private int consulationId;

    @SerializedName("patientMedications")
    private ArrayList<Medication> medications;

    @SerializedName("patientDiagnoseDiseases")
    private ArrayList<DiagnoseDiseases> diagnoses;

    private AdditionalPrescriptionData additionalPrescriptionData;

    @SerializedName("isDraft")
    private boolean isDraft;

    private String complaints;
    private String notes;


    protected Prescription(Parcel in) {
        id = in.readInt();
        consulationId = in.readInt();
        medications = in.createTypedArrayList(Medication.CREATOR);
        diagnoses = in.createTypedArrayList(DiagnoseDiseases.CREATOR);
        // Read last to mirror writeToParcel; the class loader lets the nested Parcelable be
        // rebuilt.
        additionalPrescriptionData = in.readParcelable(AdditionalPrescriptionData.class.getClassLoader());
    }

    @Override
    public void loadJson(JsonElement json) {

    }

    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel in) {
            return new Prescription(in);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };

    /**
     * Returns an empty string in place of null, so callers never receive null.
     */
    public String getComplain(){
        if (complaints == null){
            return "";
        } else {
            return complaints;
        }
    }

    public void setComplain(){
        this.complaints = complaints;
    }

    public String getNotes() {
        if (notes == null){
            return "";
        } else {
            return notes;
        }
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConsulationId() {
        return consulationId;
    }

    /**
     * Builds one LookupData per patient diagnosis from the diagnosis record id, the underlying
     * diagnose id and the first lookup detail's value, which fills all three text slots. Each
     * diagnose must carry at least one lookup detail, because index 0 is read without a check.
     * Null diagnoses give an empty list.
     */
    public ArrayList<LookupData> getLookUpData(){
        ArrayList<LookupData> data = new ArrayList<>();
        if(diagnoses == null){
            return data;
        }
        for (DiagnoseDiseases diagnoseDiseases : diagnoses) {
            data.add(new LookupData(diagnoseDiseases.getId(), diagnoseDiseases.getDiagnose().getId(), diagnoseDiseases.getDiagnose().getLookupDetails()[0].getValue(),
                    diagnoseDiseases.getDiagnose().getLookupDetails()[0].getValue(),diagnoseDiseases.getDiagnose().getLookupDetails()[0].getValue()));
        }

        return data;
    }

    /**
     * Converts the additional diseases to NIHPrescription entries and skips those flagged isOther,
     * so [A, other B, C] yields two entries, for A and C. Missing additional data or a missing
     * disease list gives an empty list.
     */
    public ArrayList<NIHPrescription> getLookUpDataNIH(){
        ArrayList<NIHPrescription> data = new ArrayList<>();
        if(additionalPrescriptionData == null){
            return data;
        }
        List<AdditionalPrescriptionData.Disease> diseases=additionalPrescriptionData.diseases;
        if(diseases==null){
            return data;
        }
        for (AdditionalPrescriptionData.Disease disease : diseases) {
            if(!disease.isOther) {
                data.add(disease.toNIHPrescription());
            }
        }

        return data;
    }
    /**
     * Uses the same conversion as getLookUpDataNIH but keeps isOther entries too, so [A, other B,
     * C] yields three entries.
     */
    public ArrayList<NIHPrescription> getLookUpDataNIHNew(){
        ArrayList<NIHPrescription> data = new ArrayList<>();
        if(additionalPrescriptionData == null){
            return data;
        }
        List<AdditionalPrescriptionData.Disease> diseases=additionalPrescriptionData.diseases;
        if(diseases==null){
            return data;
        }
        for (AdditionalPrescriptionData.Disease disease : diseases) {
            data.add(disease.toNIHPrescription());
        }


        return data;
    }

    /**
     * Maps a diagnose lookup id back to the patient diagnosis record id, returning the first match
     * in list order, or -1 when nothing matches.
     */
    public int getLookUpDiagonseId(int lookupId){
        for (DiagnoseDiseases diagnoseDiseases : diagnoses) {
            if(diagnoseDiseases.getDiagnose().getId() == lookupId){
                return diagnoseDiseases.getId();
            }
        }
        return -1;
    }

    public ArrayList<DiagnoseDiseases> getDiagnosesDiseases(){
        return diagnoses;
    }

    public ArrayList<Medication> getMedications() {
        return medications;
    }

    public boolean getIsDraft() {
        return isDraft;
    }

    public AdditionalPrescriptionData getAdditionalPrescriptionData() {
        return additionalPrescriptionData;
    }

    public void setAdditionalPrescriptionData(AdditionalPrescriptionData additionalPrescriptionData) {
        this.additionalPrescriptionData = additionalPrescriptionData;
    }

    /**
     * Returns a name only when the last disease in the list is flagged isOther. [other A, B] gives
     * an empty string, [B, other A] gives A, and [other A, other C] gives C.
     */
    public String getOtherDiagnosisFromList(){
        if(additionalPrescriptionData == null){
            return "";
        }
        List<AdditionalPrescriptionData.Disease> diseases=additionalPrescriptionData.diseases;
        if(diseases==null){
            return "";
        }
        String s="";
        for (AdditionalPrescriptionData.Disease disease : diseases) {
            // a non-other entry clears any name found before it
            if(disease.isOther) {
                s =disease.name;
            } else {
                s = "";
            }
        }

        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them; reordering either
     * side misreads every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(consulationId);
        dest.writeTypedList(medications);
        dest.writeTypedList(diagnoses);
        dest.writeParcelable(additionalPrescriptionData, flags);
    }
}
