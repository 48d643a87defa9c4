package com.tallevan.sehatkahani.entities;

/**
 * One NIH lookup row (disease, medicine, lab or procedure): id, name and code.
 */
public class NIHPrescription {
    private int id;
    private String name;
    private String code;

    public NIHPrescription() {
    }

    public NIHPrescription(AdditionalPrescriptionData.Disease disease) {
        this.id = disease.id;
        this.name = disease.name;
        this.code = disease.code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The suggestion list shows the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
