/*
 * Holds a server reply whose JSON "data" object is the sent Message, set once through the
 * constructor or by Gson, with no setter.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.Message;
import com.google.gson.annotations.SerializedName;

public class SendMessageResponse extends BaseResponse
{
	@SerializedName("data")
	private final Message sentMessage;

	public SendMessageResponse(Message sentMessage)
	{
		this.sentMessage = sentMessage;
	}

	public Message getSentMessage()
	{
		return sentMessage;
	}
}
