package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding an immunization; only the meta is read.
 */
public class ImmunizationResponse extends BaseResponse {
}
