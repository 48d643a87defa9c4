/*
 * Plain mutable holder for one lab item in a patient's laboratory order: ids that link it to the
 * order and laboratory entries, its price, discount and total, and a nested LaboratoryLab with an
 * optional named prescription. No method computes anything. The total is stored as given and is
 * not derived from price and discount, and every field may be null until it is set.
 */
package com.tallevan.sehatkahani.entities.models;

public class PatientLab {

    /**
     * Boxed Integer fields let an unset value stay null, so callers must check for null before
     * unboxing.
     */
    private Integer discount;
    private Integer id;
    private Integer laboratoryDetailId;
    private Integer laboratoryLabId;
    private Integer patientLaboratoryId;
    private Integer price;
    private Integer total;
    private LaboratoryLab laboratoryLab;

    public PatientLab() {

    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLaboratoryDetailId() {
        return laboratoryDetailId;
    }

    public LaboratoryLab getLaboratoryLab() {
        return laboratoryLab;
    }

    public Integer getLaboratoryLabId() {
        return laboratoryLabId;
    }

    public Integer getPatientLaboratoryId() {
        return patientLaboratoryId;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getTotal() {
        return total;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLaboratoryDetailId(Integer laboratoryDetailId) {
        this.laboratoryDetailId = laboratoryDetailId;
    }

    public void setLaboratoryLab(LaboratoryLab laboratoryLab) {
        this.laboratoryLab = laboratoryLab;
    }

    public void setLaboratoryLabId(Integer laboratoryLabId) {
        this.laboratoryLabId = laboratoryLabId;
    }

    public void setPatientLaboratoryId(Integer patientLaboratoryId) {
        this.patientLaboratoryId = patientLaboratoryId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so code that creates one directly needs an enclosing PatientLab, as
     * in lab.new LaboratoryLab(); the same holds for AdditionalPrescription inside it.
     */
    public class LaboratoryLab {

        private AdditionalPrescription additionalPrescription;
        private Integer id;

        public LaboratoryLab() {

        }

        public AdditionalPrescription getAdditionalPrescription() {
            return additionalPrescription;
        }

        public Integer getId() {
            return id;
        }

        public void setAdditionalPrescription(AdditionalPrescription additionalPrescription) {
            this.additionalPrescription = additionalPrescription;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Carries only a name; getName returns null until setName is called or a value is filled
         * in.
         */
        public class AdditionalPrescription {

            private String name;

            public AdditionalPrescription() {

            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

    }
}
