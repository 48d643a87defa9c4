/*
 * Response whose data object holds two lists, newly online doctors and per-doctor statuses, read
 * through the inner Data class.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.DoctorStatusData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorStatusResponse extends BaseResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("newOnlineDoctors")
        public ArrayList<SearchDoctorData> doctorData;
        @SerializedName("statuses")
        private ArrayList<DoctorStatusData> doctorStatus;

        public ArrayList<SearchDoctorData> getOnlineDoctors() {
            // Substitutes a fresh empty list when the key was absent, so callers can iterate
            // without a null check, but the empty list is not stored.
            return (doctorData == null) ? new ArrayList<>() : doctorData;
        }

        public ArrayList<DoctorStatusData> getDoctorStatus() {
            // Unlike getOnlineDoctors, this may return null.
            return doctorStatus;
        }
    }
}
