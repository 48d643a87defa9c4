/*
 * Plain holder for a list of patient lab ids, a single patient laboratory id and a total, with
 * getters and setters only.
 */
package com.tallevan.sehatkahani.entities;

import java.util.List;

public class PatientLabEntity{

	private List<Integer> patientLabIds;

	private Integer patientLaboratoryId;

	/**
	 * Stored as a String, so no numeric format is checked here.
	 */
	private String total;

	public List<Integer> getPatientLabIds(){
		return patientLabIds;
	}

	public Integer getPatientLaboratoryId(){
		return patientLaboratoryId;
	}

	public String getTotal(){
		return total;
	}

	public void setPatientLabIds(List<Integer> patientLabIds){
		this.patientLabIds = patientLabIds;
	}

	public void setPatientLaboratoryId(Integer patientLaboratoryId){
		this.patientLaboratoryId = patientLaboratoryId;
	}

	public void setTotal(String total){
		this.total = total;
	}

}
