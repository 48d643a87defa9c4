package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * Request body for one immunization: the vaccination, its booster and the booster quantity.
 */
public class ImmunizationInput extends InputBase
{
	private long vaccinationId;
	private long boosterId;
	private long boosterQuantity;

	@Override
	public JsonElement getJson()
	{
		// All three values are longs and default to 0 when unset.
		JsonObject json = new JsonObject();

		json.addProperty("vaccinationId", vaccinationId);
		json.addProperty("boosterId", boosterId);
		json.addProperty("boosterQuantity", boosterQuantity);

		return json;
	}

	/**
	 * @return the boosterId
	 */
	public long getBoosterId()
	{
		return boosterId;
	}
	/**
	 * @return the boosterQuantity
	 */
	public long getBoosterQuantity()
	{
		return boosterQuantity;
	}
	/**
	 * @return the vaccinationId
	 */
	public long getVaccinationId()
	{
		return vaccinationId;
	}
	/**
	 * @param boosterId the boosterId to set
	 */
	public void setBoosterId(long boosterId)
	{
		this.boosterId = boosterId;
	}
	/**
	 * @param boosterQuantity the boosterQuantity to set
	 */
	public void setBoosterQuantity(long boosterQuantity)
	{
		this.boosterQuantity = boosterQuantity;
	}
	/**
	 * @param vaccinationId the vaccinationId to set
	 */
	public void setVaccinationId(long vaccinationId)
	{
		this.vaccinationId = vaccinationId;
	}
}
