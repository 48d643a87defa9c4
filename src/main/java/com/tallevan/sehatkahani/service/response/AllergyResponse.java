package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding an allergy; only the meta is read.
 */
public class AllergyResponse extends BaseResponse {
}
