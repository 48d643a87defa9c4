package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating an immunization; only the meta is read.
 */
public class ImmunizationUpdateResponse extends BaseResponse {
}
