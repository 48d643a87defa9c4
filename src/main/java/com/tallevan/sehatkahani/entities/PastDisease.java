/*
 * Extends the past-history base with a disease, a type id, a list of medical files and a treatment
 * flag, each mapped to a JSON key by Gson annotations. Parcelling writes the base fields first and
 * then these four fields.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PastDisease extends com.tallevan.sehatkahani.entities.PatientPastHistory
		implements Parcelable {
	@SerializedName("disease")
	private com.tallevan.sehatkahani.entities.Disease disease;

	@SerializedName("typeId")
	private String typeId;

	@SerializedName("medicalFiles")
	private java.util.ArrayList<com.tallevan.sehatkahani.entities.MedicalFiles> medicalFiles;

	@SerializedName("treatment")
	private boolean treatment;

	protected PastDisease(Parcel in) {
		// Must come first, because writeToParcel lets the superclass write its fields before the
		// ones added here.
		super(in);
		typeId = in.readString();
		treatment = in.readByte() != 0;
		// readValue matches writeValue, which stores a type tag before the value so the object can
		// be restored with the given class loader.
		disease = (Disease) in.readValue(Disease.class.getClassLoader());
		medicalFiles = in.readArrayList(MedicalFiles.class.getClassLoader());
	}

	/**
	 * Never returns null. When no list is stored it returns a fresh empty list, so items added to
	 * that list are not kept.
	 */
	public ArrayList<MedicalFiles> getMedicalFiles() {
		if (medicalFiles == null)
			return new ArrayList<>();
		return medicalFiles;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first, and the order typeId, treatment, disease, files must mirror the
		// Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(typeId);
		dest.writeByte((byte) (treatment ? 1 : 0));
		dest.writeValue(disease);
		dest.writeList(medicalFiles);
	}

	public static final Creator<PastDisease> CREATOR =
			new Creator<PastDisease>() {
				@Override
				public PastDisease createFromParcel(Parcel in) {
					return new PastDisease(in);
				}

				@Override
				public PastDisease[] newArray(int size) {
					return new PastDisease[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	public Disease getDisease() {
		return disease;
	}

	public String getTypeId() {
		return typeId;
	}

	public boolean isTreatment() {
		return treatment;
	}

	public void setDisease(Disease disease) {
		this.disease = disease;
	}

	public void setMedicalFiles(ArrayList<MedicalFiles> medicalFiles) {
		this.medicalFiles = medicalFiles;
	}

	public void setTreatment(boolean treatment) {
		this.treatment = treatment;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
