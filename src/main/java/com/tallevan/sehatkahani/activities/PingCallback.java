/*
 * Receives the result of the auth ping that CallingActivity.pingAuthService sends every five
 * minutes while a call is active; both the response and the failure callbacks do nothing.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PingCallback implements Callback<SuccessEmptyResponseSK> {

    final CallingActivity callingActivity;

    PingCallback(CallingActivity context) {
        callingActivity = context;

    }

    @Override
    public void onResponse(Call<SuccessEmptyResponseSK> call, Response<SuccessEmptyResponseSK> response) {

    }

    @Override
    public void onFailure(Call<SuccessEmptyResponseSK> call, Throwable t) {

    }
}
