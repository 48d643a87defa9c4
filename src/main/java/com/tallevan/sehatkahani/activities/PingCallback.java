package com.tallevan.sehatkahani.activities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ping's response and failure are both ignored; only sending the request matters.
 */
class PingCallback implements Callback<Void> {

    final CallingActivity callingActivity;

    PingCallback(CallingActivity context) {
        callingActivity = context;

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

    }
}
