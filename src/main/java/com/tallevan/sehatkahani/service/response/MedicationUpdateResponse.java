package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating a medication; only the meta is read.
 */
public class MedicationUpdateResponse extends BaseResponse {
}
