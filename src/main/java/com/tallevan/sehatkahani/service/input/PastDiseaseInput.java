package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * Request body for a past disease entry.
 */
public class PastDiseaseInput extends InputBase
{
	private int diseaseId;
	private boolean treatment;
	private String[] deleteFileIds;

	@Override
	public JsonElement getJson()
	{
		// deleteFileIds is not written into this body, and only diseaseId and treatment are sent.
		JsonObject json = new JsonObject();

		json.addProperty("diseaseId", diseaseId);
		json.addProperty("treatment", treatment);

		return json;
	}

	/**
	 * @return the deleteFileIds
	 */
	public String[] getDeleteFileIds()
	{
		return deleteFileIds;
	}
	/**
	 * @return the diseaseId
	 */
	public int getDiseaseId()
	{
		return diseaseId;
	}
	/**
	 * @return the treatment
	 */
	public boolean isTreatment()
	{
		return treatment;
	}
	/**
	 * @param deleteFileIds the deleteFileIds to set
	 */
	public void setDeleteFileIds(String[] deleteFileIds)
	{
		this.deleteFileIds = deleteFileIds;
	}
	/**
	 * @param diseaseId the diseaseId to set
	 */
	public void setDiseaseId(int diseaseId)
	{
		this.diseaseId = diseaseId;
	}
	/**
	 * @param treatment the treatment to set
	 */
	public void setTreatment(boolean treatment)
	{
		this.treatment = treatment;
	}
}
