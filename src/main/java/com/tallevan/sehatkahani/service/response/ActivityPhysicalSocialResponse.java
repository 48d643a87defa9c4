package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Reply to adding a physical or social activity; only the meta is read.
 */
public class ActivityPhysicalSocialResponse extends BaseResponse {
}
