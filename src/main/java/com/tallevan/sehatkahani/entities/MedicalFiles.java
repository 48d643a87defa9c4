/*
 * A Gson-mapped description of an uploaded medical file: its id, a signed URL, a storage key and a
 * thumbnail. It has getters only and is Serializable, so it can be passed whole.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicalFiles implements Serializable {

  @SerializedName("id")
  private String id;
  /**
   * The JSON key "signedUrl" maps to a field spelled signedURL, so renaming the field alone does
   * not change the wire name.
   */
  @SerializedName("signedUrl")
  private String signedURL;
  @SerializedName("fileKey")
  private String fileKey;
  @SerializedName("thumbnail")
  private String thumbnail;

  public String getFileKey() {
    return fileKey;
  }

  public String getId() {
    return id;
  }

  public String getSignedURL() {
    return signedURL;
  }

  public String getThumbnail() {
    return thumbnail;
  }

}
