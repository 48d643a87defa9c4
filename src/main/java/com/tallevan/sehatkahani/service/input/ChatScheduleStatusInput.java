/*
 * Carries a schedule action and schedule id for a chat schedule status request.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class ChatScheduleStatusInput extends InputBase
{
	String action;
	int scheduleId;

	/**
	 * The JSON body holds only the action; scheduleId is not written into it, and a null action is
	 * added as JSON null.
	 */
	@Override
	public JsonElement getJson()
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("action", action);
		return jsonObject;
	}

	/**
	 * @return String action
	 */
	public String getAction()
	{
		return action;
	}

	/**
	 * @return int scheduleId
	 */
	public int getScheduleId()
	{
		return scheduleId;
	}

	/**
	 * @param action set String
	 */
	public void setAction(String action)
	{
		this.action = action;
	}

	/**
	 * @param scheduleId set int
	 */
	public void setScheduleId(int scheduleId)
	{
		this.scheduleId = scheduleId;
	}
}
