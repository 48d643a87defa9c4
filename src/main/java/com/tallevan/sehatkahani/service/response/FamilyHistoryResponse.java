package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding a family history entry; only the meta is read.
 */
public class FamilyHistoryResponse extends BaseResponse {
}
