package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * The account check passes with a success status; its "data" is not read.
 */
public class CheckAccountResponse extends BaseResponse {
}
