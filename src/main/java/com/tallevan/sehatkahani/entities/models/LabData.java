/*
 * Wraps a list of labs. Nothing in these classes assigns a field, so each getter returns whatever
 * was placed in the field from outside, or the default null or 0.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.List;

/**
 * The laboratories offered for booking.
 */
public class LabData {
    private List<Lab> labs;

    public List<Lab> getLabs() {
        return labs;
    }

    /**
     * Status 1 takes online bookings, 0 does not.
     */
    public static class Lab {
        private int id;
        private String name;
        private int status;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
