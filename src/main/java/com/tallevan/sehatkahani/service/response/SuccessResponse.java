package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * A reply whose meta is all that is read; any "data" is ignored.
 */
public class SuccessResponse extends BaseResponse {
}
