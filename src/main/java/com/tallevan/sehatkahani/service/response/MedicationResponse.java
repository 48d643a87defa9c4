package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding a medication; only the meta is read.
 */
public class MedicationResponse extends BaseResponse {
}
