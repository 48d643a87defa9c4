/*
 * Wraps one lab test read from the JSON key laboratoryLab.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

public class LabTestCartData {
    @SerializedName("laboratoryLab")
    private LabTestData labTestData;
}
