package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding a past disease; only the meta is read.
 */
public class PastDiseaseResponse extends BaseResponse {
}
