/*
 * Parcelable entity holding an id, a title, subtitle and comments text, labels for the subtitle
 * and comments, and an attachment flag. Callers create it with the no-arg constructor and fill it
 * through setText, setLabels, setId and setHasAttachment. It can then be written to a Parcel and
 * rebuilt from one.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.talleno.android.entities.BaseEntity;

public class ChildMedication extends BaseEntity implements Parcelable {
  /**
   * Stays 0 until setId is called or a parcel supplies a value.
   */
  private int id = 0;
  private String title;
  private String subTitle;
  private String comments;
  private String subTitleLabel;
  private String commentsLabel;
  /**
   * False until setHasAttachment is called.
   */
  private boolean hasAttachment = false;

  public static final Creator<ChildMedication> CREATOR = new Creator<ChildMedication>() {
    @Override
    public ChildMedication createFromParcel(Parcel in) {
      return new ChildMedication(in);
    }

    @Override
    public ChildMedication[] newArray(int size) {
      return new ChildMedication[size];
    }
  };

  /**
   * Field order here must match the Parcel constructor. hasAttachment is stored as one byte, 1 for
   * true and 0 for false, and any nonzero byte reads back as true.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(this.id);
    parcel.writeString(this.title);
    parcel.writeString(this.subTitle);
    parcel.writeString(this.comments);
    parcel.writeString(this.subTitleLabel);
    parcel.writeString(this.commentsLabel);
    parcel.writeByte((byte) (this.hasAttachment ? 1 : 0));
  }

  protected ChildMedication(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.subTitle = in.readString();
    this.comments = in.readString();
    this.subTitleLabel = in.readString();
    this.commentsLabel = in.readString();
    this.hasAttachment = in.readByte() != 0;
  }

  public ChildMedication() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Replaces all three texts at once; a null argument clears that field.
   */
  public void setText(String title, String subTitle, String comments) {
    this.title = title;
    this.subTitle = subTitle;
    this.comments = comments;
  }

  public String getComments() {
    return comments;
  }

  public String getCommentsLabel() {
    return commentsLabel;
  }

  public int getId() {
    return id;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getSubTitleLabel() {
    return subTitleLabel;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public void loadJson(JsonElement json) {

  }

  public boolean isHasAttachment() {
    return hasAttachment;
  }

  public void setHasAttachment(boolean hasAttachment) {
    this.hasAttachment = hasAttachment;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Sets both labels together, separately from the texts set by setText.
   */
  public void setLabels(String subTitleLabel, String commentsLabel) {
    this.subTitleLabel = subTitleLabel;
    this.commentsLabel = commentsLabel;
  }
}
