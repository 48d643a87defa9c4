/*
 * Pairs a section name with its list of schedule slots; the constructor and setter store the
 * caller's list reference rather than a copy, so changes through either reference show in both.
 */
package com.tallevan.sehatkahani.entities.models;

import com.tallevan.sehatkahani.entities.ScheduleSlots;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private String sectionName;
    private List<ScheduleSlots> scheduleSlotsList;

    public Section(String sectionName, List<ScheduleSlots> scheduleSlotsList) {
        new ArrayList<>();
        this.sectionName = sectionName;
        this.scheduleSlotsList = scheduleSlotsList;
    }

    @Override
    public String toString() {
        // Debug text built from the name and the slot list's own toString output.
        return "Section{" +
                "sectionName='" + sectionName + '\'' +
                ", scheduleSlotsList=" + scheduleSlotsList +
                '}';
    }

    public List<ScheduleSlots> getScheduleSlotsList() {
        return scheduleSlotsList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setScheduleSlotsList(List<ScheduleSlots> scheduleSlotsList) {
        this.scheduleSlotsList = scheduleSlotsList;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
