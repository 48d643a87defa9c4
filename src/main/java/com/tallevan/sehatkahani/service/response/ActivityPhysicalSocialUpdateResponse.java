package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to updating a physical or social activity; only the meta is read.
 */
public class ActivityPhysicalSocialUpdateResponse extends BaseResponse {
}
