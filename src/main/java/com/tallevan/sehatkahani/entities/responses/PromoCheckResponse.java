/*
 * Wraps a promo-code check reply whose JSON "data" Gson maps into the nested PromoDetail, and
 * exposes its doctors, specialities, id and value plus a display label built from its title, value
 * and code.
 */
package com.tallevan.sehatkahani.entities.responses;

import android.annotation.SuppressLint;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromoCheckResponse extends BaseResponse
{
	@SerializedName("data")
	private PromoDetail promoDetail;

	/**
	 * Returns the stored list itself; this and every other getter except getPromoDetail
	 * dereference promoDetail, so the reply must include "data".
	 */
	public ArrayList<String> getPromoDoctors() {
		return promoDetail.doctors;
	}

	public String getPromoId()
	{
		return promoDetail.id;
	}

	public ArrayList<Integer> getPromoSpecialities() {
		return promoDetail.specialities;
	}

	/**
	 * Example: a non-free promo titled "Eid" with value 20 and code "EID20" gives "Eid 20%
	 * Discount:EID20". Free promos put " Free " and the pluralized word after the number.
	 */
	@SuppressLint("DefaultLocale")
	public String getTextToShow() {
		String suffix = isAbsoluteFree() ? " Free " + AppUtils.pluralize("Consultation", promoDetail.value) : "% Discount";
		return String.format("%s %d%s:%s", promoDetail.title, promoDetail.value, suffix, promoDetail.promoCode);
	}

	public int getValue() {
		return promoDetail.value;
	}

	/**
	 * Looks only at the first lookup detail, so lookupDetails must be non-empty, and the match
	 * against "FreeConsultation" is exact and case-sensitive.
	 */
	public boolean isAbsoluteFree() {
		return promoDetail.promotionType.lookupDetails.get(0).getValue().equals("FreeConsultation");
	}

	public PromoDetail getPromoDetail()
	{
		return promoDetail;
	}

	static class PromoDetail
	{

		ArrayList<String> doctors;

		String id;

		String promoCode;

		PromoType promotionType;

		ArrayList<Integer> specialities;

		String title;

		int value;
	}

	static class PromoType
	{

		int id;

		ArrayList<LookupData> lookupDetails;
	}
}
