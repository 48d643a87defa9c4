package com.tallevan.sehatkahani.utils;

import android.os.Handler;
import android.os.Looper;

import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.service.interfaces.CovidService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for CovidService, which lives on its own host. The backend setting,
 * when present, replaces that host.
 */
public abstract class CovidServiceProvider {

    private static CovidService covidService;

    public static synchronized CovidService getCovidService() {
        if (covidService == null) {
            covidService = new Retrofit.Builder()
                    .baseUrl(AppConfig.backendUrl(CovidService.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers come on the main thread, as Retrofit's Android default gives them.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(CovidService.class);
        }
        return covidService;
    }
}
