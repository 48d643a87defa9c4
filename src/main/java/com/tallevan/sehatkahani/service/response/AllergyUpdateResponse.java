package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating an allergy; only the meta is read.
 */
public class AllergyUpdateResponse extends BaseResponse {
}
