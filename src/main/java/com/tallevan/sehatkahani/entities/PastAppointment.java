/*
 * Holds one appointment record, lets it cross Android Parcel boundaries, and compares it by value.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * connects the two. Status and relation are held as Lookup objects. getStatus, getBookedFor and
 * setStatus reach through to the first LookupDetails entry of those objects to read or write its
 * string value. isShimmer treats an instance with id 0 and no status as a placeholder. equals and
 * hashCode compare status by that string value rather than by the Lookup object.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;

import java.util.Objects;

public class PastAppointment extends com.tallevan.sehatkahani.entities.ShimmerPlaceholder
		implements Parcelable {
	private int id;

	/**
	 * Boxed so "no appointment id" can be kept as null; it is parcelled behind a presence byte.
	 */
	private Integer appointmentId;

	private String description;

	private long startTime;

	private long endTime;

	private PatientData patient;

	private DoctorData doctor;

	private boolean instantConsultation;

	private long date;

	private String cancelReason;

	/**
	 * Read through getBookedFor and replaced through setRelation; it has no getter of its own.
	 */
	private com.tallevan.sehatkahani.entities.PastAppointment.Lookup relation;

	/**
	 * Exposed only as the string value of its first LookupDetails entry; null here makes getStatus
	 * return null.
	 */
	private Lookup status;

	private com.tallevan.sehatkahani.entities.Consultation consultation;

	/**
	 * Leaves id at 0 and status null, so a bare instance reports isShimmer() as true.
	 */
	public PastAppointment() {
		/* Do nothing */
	}

	protected PastAppointment(Parcel in) {
		id = in.readInt();
		// The presence byte written by writeToParcel means 0 for null and anything else for an int
		// that follows; for example, 42 is stored as byte 1 and then int 42.
		if (in.readByte() == 0) {
			appointmentId = null;
		} else {
			appointmentId = in.readInt();
		}
		description = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		patient = in.readParcelable(PatientData.class.getClassLoader());
		doctor = in.readParcelable(DoctorData.class.getClassLoader());
		instantConsultation = in.readByte() != 0;
		date = in.readLong();
		cancelReason = in.readString();
		// The Lookup objects travel as Java-serialized blobs, so the cast restores the declared
		// type.
		relation = (Lookup) in.readSerializable();
		status = (Lookup) in.readSerializable();
		consultation = in.readParcelable(com.tallevan.sehatkahani.entities.Consultation.class.getClassLoader());
	}

	/**
	 * The write order must match the Parcel constructor step for step. A field added, removed or
	 * reordered on only one side shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		if (appointmentId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(appointmentId);
		}
		dest.writeString(description);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeParcelable(patient, flags);
		dest.writeParcelable(doctor, flags);
		dest.writeByte((byte) (instantConsultation ? 1 : 0));
		dest.writeLong(date);
		dest.writeString(cancelReason);
		dest.writeSerializable(relation);
		dest.writeSerializable(status);
		dest.writeParcelable(consultation, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PastAppointment> CREATOR =
			new Creator<PastAppointment>() {
				@Override
				public PastAppointment createFromParcel(Parcel in) {
					return new PastAppointment(in);
				}

				@Override
				public PastAppointment[] newArray(int size) {
					return new PastAppointment[size];
				}
			};

	public Integer getAppointmentId() {
		return appointmentId;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public com.tallevan.sehatkahani.entities.Consultation getConsultation() {
		return consultation;
	}

	public long getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public DoctorData getDoctor() {
		return doctor;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public PatientData getPatient() {
		return patient;
	}

	/**
	 * Prefers the doctor and falls back to the patient when no doctor is set; returns null when
	 * both are null.
	 */
	public ProfileData getProfileData() {
		return doctor == null ? patient : doctor;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isInstantConsultation() {
		return instantConsultation;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public void setConsultation(com.tallevan.sehatkahani.entities.Consultation consultation) {
		this.consultation = consultation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInstantConsultation(boolean instantConsultation) {
		this.instantConsultation = instantConsultation;
	}

	public void setRelation(PastAppointment.Lookup relation) {
		this.relation = relation;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * A placeholder has never been filled: its id is still 0 and it has no status.
	 */
	@Override
	public boolean isShimmer() {
		return getId() == 0 &&
				getStatus() == null;
	}

	/**
	 * Takes the first details entry of relation without a null check, so relation must be set and
	 * hold at least one entry.
	 */
	public String getBookedFor() {
		return PastAppointment.Lookup.lookupDetailsOf(relation)[0].getValue();
	}

	/**
	 * Guards only against a missing Lookup; an empty details array would still throw.
	 */
	public String getStatus() {
		if (status == null) return null;
		return PastAppointment.Lookup.lookupDetailsOf(status)[0].getValue();
	}

	/**
	 * Changes the value inside the existing status Lookup instead of replacing it. Any other
	 * holder of that Lookup sees the change, and status must already be non-null with at least one
	 * entry.
	 */
	public void setStatus(String status) {
		Lookup.lookupDetailsOf(this.status)[0].setValue(status);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PastAppointment that = (PastAppointment) o;

		if (getId() != that.getId()) return false;
		if (getStartTime() != that.getStartTime()) return false;
		if (getEndTime() != that.getEndTime()) return false;
		if (isInstantConsultation() != that.isInstantConsultation()) return false;
		if (getDate() != that.getDate()) return false;
		if (getAppointmentId() != null ? !getAppointmentId().equals(that.getAppointmentId()) : that.getAppointmentId() != null)
			return false;
		if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)
			return false;
		if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
			return false;
		if (getPatient() != null ? !getPatient().equals(that.getPatient()) : that.getPatient() != null)
			return false;
		if (getDoctor() != null ? !getDoctor().equals(that.getDoctor()) : that.getDoctor() != null)
			return false;
		if (getCancelReason() != null ? !getCancelReason().equals(that.getCancelReason()) : that.getCancelReason() != null)
			return false;
		// Lookup does not override equals, so this holds only for the same instance or for both
		// null.
		if (!Objects.equals(relation, that.relation)) return false;
		return getConsultation() != null ? getConsultation().equals(that.getConsultation()) : that.getConsultation() == null;
	}

	/**
	 * Uses the usual 31-multiplier chain over the same fields as equals. Each long is folded by
	 * XOR of its high and low halves; for example, 2^32+1 gives (2^32+1) ^ 1 = 2^32, which casts
	 * to int 0.
	 */
	@Override
	public int hashCode() {
		int result = getId();
		result = 31 * result + (getAppointmentId() != null ? getAppointmentId().hashCode() : 0);
		result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
		result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
		result = 31 * result + (int) (getStartTime() ^ (getStartTime() >>> 32));
		result = 31 * result + (int) (getEndTime() ^ (getEndTime() >>> 32));
		result = 31 * result + (getPatient() != null ? getPatient().hashCode() : 0);
		result = 31 * result + (getDoctor() != null ? getDoctor().hashCode() : 0);
		result = 31 * result + (isInstantConsultation() ? 1 : 0);
		result = 31 * result + (int) (getDate() ^ (getDate() >>> 32));
		result = 31 * result + (getCancelReason() != null ? getCancelReason().hashCode() : 0);
		result = 31 * result + (relation != null ? relation.hashCode() : 0);
		result = 31 * result + (getConsultation() != null ? getConsultation().hashCode() : 0);
		return result;
	}

	/**
	 * Pairs an id with an array of details. It is Serializable so it can go through
	 * writeSerializable.
	 */
	private static final class Lookup implements java.io.Serializable {
		private final int id;

		private final LookupDetails[] lookupDetails;

		private Lookup(int id, LookupDetails[] lookupDetails) {
			this.id = id;
			this.lookupDetails = lookupDetails;
		}

		/**
		 * Static access to the details array; passing null throws NullPointerException.
		 */
		static LookupDetails[] lookupDetailsOf(com.tallevan.sehatkahani.entities.PastAppointment.Lookup lookup) {
			return lookup.lookupDetails;
		}

		public int getId() {
			return id;
		}

		public LookupDetails[] getLookupDetails() {
			return lookupDetails;
		}
	}
}
