package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * A forum question or answer being created or edited: id is the item edited, type is thread or
 * discussion, and question is the text sent as the topic.
 */
public class ForumQuestionInput extends InputBase
{
	private int id;
	private String type;
	private String question;

	@Override
	public JsonElement getJson()
	{
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("id", id);
		jsonObject.addProperty("type", type);
		jsonObject.addProperty("topic", question);

		return jsonObject;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getQuestion()
	{
		return question;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}
}
