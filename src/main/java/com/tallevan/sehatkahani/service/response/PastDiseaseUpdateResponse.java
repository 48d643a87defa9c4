package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating a past disease; only the meta is read.
 */
public class PastDiseaseUpdateResponse extends BaseResponse {
}
