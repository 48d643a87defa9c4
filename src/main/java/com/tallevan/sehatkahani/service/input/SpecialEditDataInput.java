/*
 * Wraps a list of SpecialEditData schedules plus a time zone. Unlike the InputBase classes beside
 * it, it has no getJson of its own.
 */
package com.tallevan.sehatkahani.service.input;

import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;

public class SpecialEditDataInput {
    String timeZone;
    ArrayList<SpecialEditData> schedules;

    public SpecialEditDataInput(ArrayList<SpecialEditData> schedules) {
        this.schedules = schedules;
    }

    /**
     * When CollectionUtils.isEmpty reports the list empty, this returns a new ArrayList instead of
     * the field. Anything added to that result is not kept by this object.
     */
    public ArrayList<SpecialEditData> getSpecialEditData() {
        if (CollectionUtils.isEmpty(schedules))
            return new ArrayList<>();
        return schedules;
    }

    public SpecialEditDataInput() {
        schedules = new ArrayList<>();
    }

    public void setSpecialEditData(ArrayList<SpecialEditData> schedules) {
        this.schedules = schedules;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
