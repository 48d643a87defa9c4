package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.LabTestData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lab tests read from the data array; null when the key is absent.
 */
public class LabTestCartResponse extends BaseResponse {
    @SerializedName("data")
    private List<LabTestData> labTestDataList;

    public List<LabTestData> getLabTestDataList() {
        return labTestDataList;
    }
}
