/*
 * Response whose data array maps to a list of lab tests, which can also be replaced after parsing.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabTestResponse extends BaseResponse {
    @SerializedName("data")
    private List<LabTestData> labTest;

    public List<LabTestData> getLabTest() {
        return labTest;
    }

    /**
     * Replaces the reference with no copy or null check.
     */
    public void setLabTest(List<LabTestData> labTest) {
        this.labTest = labTest;
    }
}
