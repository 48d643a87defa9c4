/*
 * Gson-mapped booster entry holding a string id and the details array read from the lookupDetails
 * key.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

public class Booster {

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
