package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating a family history entry; only the meta is read.
 */
public class FamilyHistoryUpdateResponse extends BaseResponse {
}
