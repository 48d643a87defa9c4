package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * Request body for one family history entry: a disease and the relation who had it.
 */
public class FamilyHistoryInput extends InputBase
{
	private long diseaseId;
	private long relationId;

	@Override
	public JsonElement getJson()
	{
		// Ids left unset are sent as 0.
		JsonObject json = new JsonObject();

		json.addProperty("diseaseId", diseaseId);
		json.addProperty("relationId", relationId);

		return json;
	}

	/**
	 * @return the diseaseId
	 */
	public long getDiseaseId()
	{
		return diseaseId;
	}
	/**
	 * @return the relationId
	 */
	public long getRelationId()
	{
		return relationId;
	}
	/**
	 * @param diseaseId the diseaseId to set
	 */
	public void setDiseaseId(long diseaseId)
	{
		this.diseaseId = diseaseId;
	}
	/**
	 * @param relationId the relationId to set
	 */
	public void setRelationId(long relationId)
	{
		this.relationId = relationId;
	}
}
