/*
 * Receives the parsed response of a successful request.
 */
package com.tallevan.sehatkahani.service;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

@FunctionalInterface
public interface OnSuccessListener {

    void onSuccess(BaseResponse baseResponse);
}
