/*
 * Response whose data object holds a page of online doctors under rows together with a count, and
 * both stay mutable after parsing.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.OnlineDoctor;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineDoctorsResponse extends BaseResponse {
    /**
     * Unannotated, so it binds to the data key by field name.
     */
    private Data data;

    public OnlineDoctorsResponse(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("rows")
        private List<OnlineDoctor> doctors;
        /**
         * Read from the count key rather than derived from the rows list, so it need not equal
         * that list's size.
         */
        private int count;

        public Data(List<OnlineDoctor> doctors, int count) {
            this.doctors = doctors;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public List<OnlineDoctor> getDoctors() {
            return doctors;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDoctors(List<OnlineDoctor> doctors) {
            this.doctors = doctors;
        }
    }
}
