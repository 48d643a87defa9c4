package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

/**
 * One free-text medication line.
 */
public class MedicationInput extends InputBase
{
	private String drugName;
	private String dosage;
	private String comments;
	private Integer id;

	public MedicationInput()
	{

	}

	/**
	 * id can only be set here. There is no getter, and getJson never writes it.
	 */
	public MedicationInput(Integer id, String drugName, String dosage, String comments)
	{
		this.id = id;
		this.drugName = drugName;
		this.dosage = dosage;
		this.comments = comments;
	}

	@Override
	public JsonElement getJson()
	{
		// Null strings become JSON null.
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("drugName", drugName);
		jsonObject.addProperty("dosage", dosage);
		jsonObject.addProperty("comments", comments);

		return jsonObject;
	}

	/**
	 * @return the comments
	 */
	public String getComments()
	{
		return comments;
	}
	/**
	 * @return the dosage
	 */
	public String getDosage()
	{
		return dosage;
	}
	/**
	 * @return the drugName
	 */
	public String getDrugName()
	{
		return drugName;
	}
	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments)
	{
		this.comments = comments;
	}
	/**
	 * @param dosage the dosage to set
	 */
	public void setDosage(String dosage)
	{
		this.dosage = dosage;
	}
	/**
	 * @param drugName the drugName to set
	 */
	public void setDrugName(String drugName)
	{
		this.drugName = drugName;
	}
}
