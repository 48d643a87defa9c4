/*
 * Holds one activity line in three settable string fields and turns it into a flat JSON object
 * through getJson, which overrides the InputBase version.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * One physical or social activity line: type is "physical" or "social".
 */
public class ActivityPhysicalSocialInput extends InputBase
{
	private String type;
	private String name;
	private String frequency;

	@Override
	public JsonElement getJson()
	{
		// Each field goes under a key with the same name. Gson's addProperty writes a null string
		// as JSON null, so all three keys always appear.
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("type", type);
		jsonObject.addProperty("name", name);
		jsonObject.addProperty("frequency", frequency);

		return jsonObject;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public void setFrequency(String frequency)
	{
		this.frequency = frequency;
	}
}
