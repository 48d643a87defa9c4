/*
 * Describes a lab test priced by a laboratory, as Gson reads it from JSON. An inner
 * AdditionalPrescription holds the prescription item's code, id, name, type id and isDeleted
 * value. All fields are boxed, so null stands for a missing key. Price and discount are stored
 * side by side, and nothing here combines them.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

public class LabTestData {
    private Long createdAt;
    private Double discount;
    private Integer id;
    private Integer labId;
    private Integer laboratoryId;
    /**
     * Gson reads the JSON key additionalPrescription into this field, so the field can be renamed
     * freely but the annotation value must match the payload.
     */
    @SerializedName("additionalPrescription")
    private AdditionalPrescription prescription;
    private Double price;
    private Long updatedAt;

    public Long getCreatedAt() {
        return createdAt;
    }

    public Double getDiscount() {
        return discount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLabId() {
        return labId;
    }

    public Integer getLaboratoryId() {
        return laboratoryId;
    }

    public AdditionalPrescription getPrescription() {
        return prescription;
    }

    public Double getPrice() {
        return price;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLabId(Integer labId) {
        this.labId = labId;
    }

    public void setLaboratoryId(Integer laboratoryId) {
        this.laboratoryId = laboratoryId;
    }

    public void setPrescription(AdditionalPrescription prescription) {
        this.prescription = prescription;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing LabTestData,
     * and code outside needs one to construct it.
     */
    public class AdditionalPrescription {
        private String code;
        private Integer id;
        /**
         * An Integer rather than a boolean, so readers compare its number and must handle null.
         */
        private Integer isDeleted;
        private String name;
        private Integer typeId;

        public String getCode() {
            return code;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIsDeleted() {
            return isDeleted;
        }

        public String getName() {
            return name;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsDeleted(Integer isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }
    }
}
