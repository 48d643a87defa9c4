package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * Request body for one allergy entry: the allergy, its reaction and the treatment text.
 */
public class AllergyInput extends InputBase
{
	private long allergyId;
	private long allergyReactionId;
	private String treatment;

	@Override
	public JsonElement getJson()
	{
		// Unset ids are sent as 0. A null treatment becomes JSON null.
		JsonObject json = new JsonObject();

		json.addProperty("allergyId", allergyId);
		json.addProperty("treatment", treatment);
		json.addProperty("allergyReactionId", allergyReactionId);

		return json;
	}

	/**
	 * @return the allergyId
	 */
	public long getAllergyId()
	{
		return allergyId;
	}
	/**
	 * @return the allergyReactionId
	 */
	public long getAllergyReactionId()
	{
		return allergyReactionId;
	}
	/**
	 * @return the treatment
	 */
	public String getTreatment()
	{
		return treatment;
	}
	/**
	 * @param allergyId the allergyId to set
	 */
	public void setAllergyId(long allergyId)
	{
		this.allergyId = allergyId;
	}
	/**
	 * @param allergyReactionId the allergyReactionId to set
	 */
	public void setAllergyReactionId(long allergyReactionId)
	{
		this.allergyReactionId = allergyReactionId;
	}
	/**
	 * @param treatment the treatment to set
	 */
	public void setTreatment(String treatment)
	{
		this.treatment = treatment;
	}
}
