package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * Request body naming a past disease file type by id and name.
 */
public class PastDiseaseFilesInput extends InputBase
{
	private int typeId;
	private String type;

	@Override
	public JsonElement getJson()
	{
		// Both keys are always present. An unset typeId is 0.
		JsonObject json = new JsonObject();

		json.addProperty("typeId", typeId);
		json.addProperty("type", type);

		return json;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}
	/**
	 * @return the typeId
	 */
	public int getTypeId()
	{
		return typeId;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}
	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}
}
