/*
 * A Gson response wrapper that groups schedule messages, a list of schedule slots and a schedule
 * range. Getters return the deserialized objects directly, and a key absent from the JSON leaves
 * its field null.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageAndSlots {

  @SerializedName("schedulesMessages")
  List<SchedulesMessages> schedulesMessages;
  @SerializedName("slots")
  List<ScheduleSlots> slotsList;

  public DoctorSchedule getDoctorSchedule() {
    return doctorSchedule;
  }

  /**
   * Filled from the "scheduleRange" key even though the field is named doctorSchedule.
   */
  @SerializedName("scheduleRange")
  private DoctorSchedule doctorSchedule;

  public List<SchedulesMessages> getSchedulesMessages() {
    return schedulesMessages;
  }

  public List<ScheduleSlots> getSlotsList() {
    return slotsList;
  }
}
