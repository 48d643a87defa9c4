/*
 * Response whose data object maps to one laboratory entry, with a getter and a setter.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.LabData;
import com.google.gson.annotations.SerializedName;

public class LaboratoryResponse extends BaseResponse {
    @SerializedName("data")
    private LabData lab;

    public LabData getLab() {
        return lab;
    }

    public void setLab(LabData lab) {
        this.lab = lab;
    }
}
