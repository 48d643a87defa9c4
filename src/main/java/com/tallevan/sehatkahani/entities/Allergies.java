/*
 * Gson-mapped holder for an allergy's numeric id, which may be null, and its array of lookup
 * details.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

public class Allergies {

  @SerializedName("id")
  private Long id;

  @SerializedName("lookupDetails")
  private LookupDetails[] lookupDetails;

  public Long getId() {
    return id;
  }

  public LookupDetails[] getLookupDetails() {
    return lookupDetails;
  }
}
