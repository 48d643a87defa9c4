/*
 * Receives the error body of a failed request.
 */
package com.tallevan.sehatkahani.service;

import com.talleno.android.entities.ErrorResponse;

@FunctionalInterface
public interface OnFailureListener {

    void onFailure(ErrorResponse errorResponse);
}
