/*
 * Gson-mapped allergy reaction with a string id, unlike the Long id in Allergies, plus its lookup
 * details array.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

public class AllergyReaction {

  @SerializedName("id")
  private String id;

  @SerializedName("lookupDetails")
  private LookupDetails[] lookupDetails;

  public String getId() {
    return id;
  }

  public LookupDetails[] getLookupDetails() {
    return lookupDetails;
  }

}
