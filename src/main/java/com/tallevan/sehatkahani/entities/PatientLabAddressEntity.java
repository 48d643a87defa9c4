/*
 * Extends BaseResponse with a list of integer ids and fields for a lab booking: a detail id, a
 * type, a time, a home address and a patient laboratory id.
 */
package com.tallevan.sehatkahani.entities;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

import java.util.List;

public class PatientLabAddressEntity extends BaseResponse {

	/**
	 * String constants whose text equals their names, for comparison with type. Nothing here
	 * limits type to these values.
	 */
	public static final String HOME_BOOKING = "HOME_BOOKING";
	public static final String BRANCH_VISIT = "BRANCH_VISIT";

	private List<Integer> data;

	/**
	 * Boxed so an absent id stays null instead of becoming 0.
	 */
	private Integer laboratoryDetailId;

	private String type;

	/**
	 * Held as free text; no time format is parsed or checked here.
	 */
	private String labTime;

	private String homeBookingAddress;

	private Integer patientLaboratoryId;

	public List<Integer> getData() {
		return data;
	}

	public String getHomeBookingAddress() {
		return homeBookingAddress;
	}

	public String getLabTime() {
		return labTime;
	}

	public Integer getLaboratoryDetailId() {
		return laboratoryDetailId;
	}

	public Integer getPatientLaboratoryId() {
		return patientLaboratoryId;
	}

	public String getType() {
		return type;
	}

	public void setData(List<Integer> data) {
		this.data = data;
	}

	public void setHomeBookingAddress(String homeBookingAddress) {
		this.homeBookingAddress = homeBookingAddress;
	}

	public void setLabTime(String labTime) {
		this.labTime = labTime;
	}

	public void setLaboratoryDetailId(Integer laboratoryDetailId) {
		this.laboratoryDetailId = laboratoryDetailId;
	}

	public void setPatientLaboratoryId(Integer patientLaboratoryId) {
		this.patientLaboratoryId = patientLaboratoryId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
