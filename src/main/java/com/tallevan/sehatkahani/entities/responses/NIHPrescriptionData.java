/*
 * Holds a list of prescriptions and searches it linearly by id or by exact name, returning null or
 * -1 when nothing matches.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.NIHPrescription;

import java.util.List;

public class NIHPrescriptionData extends BaseResponse {

        List<NIHPrescription> data;

        /**
         * Returns the first match in list order, and throws when data is null.
         */
        public NIHPrescription getDataById(int id) {
                for (NIHPrescription prescription: data) {
                        if (prescription.getId() == id)
                                return prescription;
                }
                return null;
        }

        public int idByName(String name) {
                for (NIHPrescription prescription: data) {
                        // Exact, case-sensitive match, and a prescription with a null name throws
                        // here.
                        if (prescription.getName().equals(name))
                                return prescription.getId();
                }
                // -1 marks no match, so a prescription whose own id is -1 can't be told apart from
                // a miss.
                return -1;
        }

        /**
         * This makes two passes, by name and then by the found id. A -1 from idByName maps to
         * null.
         */
        public NIHPrescription presByName(String name) {
                int id = idByName(name);
                if (id != -1) {
                        return getDataById(id);
                } else {
                        return null;
                }
        }

        public String manualByName(String name) {
                return name;
        }

        /**
         * Leaves data null, so the lookups throw until setData is called.
         */
        public NIHPrescriptionData() {
        }
        public NIHPrescriptionData(List<NIHPrescription> data) {
                this.data = data;
        }

        public List<NIHPrescription> getData() {
                return data;
        }

        public void setData(List<NIHPrescription> data) {
                this.data = data;
        }

}
