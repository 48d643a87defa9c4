/*
 * Collects the values for opening a new chat session through its setters and turns them into a
 * JSON body. The class has no getters, so getJson is the only way these values leave the object.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class NewSessionInput extends InputBase
{
	private String otherUserId;
	private String chatSessionFor;
	private int consultationId;
	private int messageTypeId;
	private String initiatorId;
	private String userId;

	/**
	 * All six fields are always written. A string that was never set goes out as JSON null, and an
	 * int that was never set goes out as 0, so the server cannot tell an unset id from an id of
	 * zero.
	 */
	@Override
	public JsonElement getJson()
	{
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("otherUserId", otherUserId);
		jsonObject.addProperty("chatSessionFor", chatSessionFor);
		jsonObject.addProperty("messageTypeId", messageTypeId);
		jsonObject.addProperty("consultationId", consultationId);
		jsonObject.addProperty("initiatorId", initiatorId);
		jsonObject.addProperty("userId", userId);

		return jsonObject;
	}

	/**
	 * @param chatSessionFor set chatSessionFor
	 */
	public void setChatSessionFor(String chatSessionFor)
	{
		this.chatSessionFor = chatSessionFor;
	}

	/**
	 * @param consultationId set consultationId
	 */
	public void setConsultationId(int consultationId)
	{
		this.consultationId = consultationId;
	}

	/**
	 * @param initiatorId set initiatorId
	 */
	public void setInitiatorId(String initiatorId)
	{
		this.initiatorId = initiatorId;
	}

	/**
	 * @param messageTypeId set messageTypeId
	 */
	public void setMessageTypeId(int messageTypeId)
	{
		this.messageTypeId = messageTypeId;
	}

	/**
	 * @param otherUserId set otherUserId
	 */
	public void setOtherUserId(String otherUserId)
	{
		this.otherUserId = otherUserId;
	}

	/**
	 * @param userId set userId
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
