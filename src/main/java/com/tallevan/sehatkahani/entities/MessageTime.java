/*
 * Carries a message time in one of two forms: pre-formatted text or an epoch number. Equality and
 * hashing combine both fields.
 */
package com.tallevan.sehatkahani.entities;

import java.util.Objects;

public class MessageTime {
  private String formattedTimestamp;
  private long timestampEpoch;

  /**
   * Equal only when both the epoch and the formatted text match. MessageTimeJsonAdapter sets just
   * one of them, so a text-built value (epoch 0) never equals a number-built one (text null).
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MessageTime that = (MessageTime) o;
    return getTimestampEpoch() == that.getTimestampEpoch()
        && Objects.equals(getFormattedTimestamp(), that.getFormattedTimestamp());
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances share a hash.
   */
  @Override public int hashCode() {
    return Objects.hash(getTimestampEpoch(), getFormattedTimestamp());
  }

  public String getFormattedTimestamp() {
    return formattedTimestamp;
  }

  public long getTimestampEpoch() {
    return timestampEpoch;
  }

  public void setFormattedTimestamp(String formattedTimestamp) {
    this.formattedTimestamp = formattedTimestamp;
  }

  public void setTimestampEpoch(long timestampEpoch) {
    this.timestampEpoch = timestampEpoch;
  }
}
