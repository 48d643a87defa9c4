/*
 * Delivers either a raw List on success or an ErrorResponse on failure.
 */
package com.tallevan.sehatkahani.listeners;

import com.talleno.android.entities.ErrorResponse;

import java.util.List;

public interface ListListener {
    void onSuccess(List list);

    void onError(ErrorResponse errorResponse);
}
