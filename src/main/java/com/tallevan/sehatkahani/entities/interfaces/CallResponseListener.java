package com.tallevan.sehatkahani.entities.interfaces;

/**
 * Outcome of a single service call, reported exactly once.
 */
public interface CallResponseListener {
    void onCallResponseSuccess();

    void onCallResponseFail(String message);
}
