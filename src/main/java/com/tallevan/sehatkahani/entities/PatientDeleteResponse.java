/*
 * Extends BaseResponse with a list of PatientLabEntity items under data. getData returns the
 * stored list itself, or null if none was ever set.
 */
package com.tallevan.sehatkahani.entities;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

import java.util.List;

public class PatientDeleteResponse extends BaseResponse {
	private List<com.tallevan.sehatkahani.entities.PatientLabEntity> data;

	public List<com.tallevan.sehatkahani.entities.PatientLabEntity> getData() {
		return data;
	}

	public void setData(List<PatientLabEntity> data) {
		this.data = data;
	}
}
