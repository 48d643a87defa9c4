/*
 * Holds a server reply whose JSON "data" array becomes a list of SymptomLookup, set once by the
 * constructor or by Gson and only read afterwards.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.SymptomLookup;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SymptomLookupResponse extends BaseResponse
{
	@SerializedName("data")
	private final List<SymptomLookup> symptoms;

	public SymptomLookupResponse(List<SymptomLookup> symptoms)
	{
		this.symptoms = symptoms;
	}

	public List<SymptomLookup> getSymptoms()
	{
		return symptoms;
	}
}
