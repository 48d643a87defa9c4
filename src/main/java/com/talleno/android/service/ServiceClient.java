/*
 * Holds one lazily created, process-wide Retrofit instance built from a ServiceProtocol, and
 * creates service implementations from it. init or initWithCertificatePins must run before
 * createService. Both store the protocol and validate it, then build Retrofit with the ServiceCall
 * adapter and two converters, unless a Retrofit already exists and recreation is not forced. The
 * protocol serves both as the OkHttp interceptor and as the source of the base URL and timeouts.
 */
package com.talleno.android.service;

import com.talleno.android.service.converters.ServiceConverterFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceClient {
    private static ServiceClient instance;

    private Retrofit retrofit;
    private ServiceProtocol serviceProtocol;

    private ServiceClient() {
    }

    public static ServiceClient getInstance() {
        // Created on the first request and never replaced afterwards.
        if (instance == null) {
            instance = new ServiceClient();
        }
        return instance;
    }

    // Each entry is added to a CertificatePinner builder with the value first and the key as the single array element.
    private OkHttpClient applyCertificatePins(OkHttpClient client,HashMap certificatePins){
        // newBuilder keeps the interceptor and timeouts set by createHttpClient while the pinner
        // is added.
        OkHttpClient.Builder builder = client.newBuilder();
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();

        Iterator<Map.Entry<String, String>> iterator = certificatePins.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            pinnerBuilder.add((String) entry.getValue(), new String[]{(String) entry.getKey()});
        }

        return builder.certificatePinner(pinnerBuilder.build()).build();

    }

    private void checkProtocol() {
        if (serviceProtocol == null) {
            throw new IllegalArgumentException("Service Protocol cannot be null");
        }
    }

    /**
     * Needs serviceProtocol to be set; the protocol is added as an application interceptor, so its
     * headers go on every request.
     */
    public OkHttpClient createHttpClient() {

        return new OkHttpClient()
                .newBuilder()
                .addInterceptor(serviceProtocol)
                .connectTimeout(serviceProtocol.getConnectionTimeoutInSeconds(), TimeUnit.SECONDS)
                .readTimeout(serviceProtocol.getReadTimeoutInSeconds(), TimeUnit.SECONDS)
                .writeTimeout(serviceProtocol.getWriteTimeoutInSeconds(), TimeUnit.SECONDS)
                .build();
    }

    public ServiceProtocol getServiceProtocol() {
        return this.serviceProtocol;
    }

    public void init(ServiceProtocol serviceProtocol, boolean forceRecreation) {
        // The protocol is replaced even when the existing Retrofit is kept, so getServiceProtocol
        // returns the new one while requests still pass through the old client's interceptor.
        this.serviceProtocol = serviceProtocol;
        checkProtocol();

        if (this.retrofit != null && !forceRecreation) {
            return;
        }

        // This builder chain mirrors the one in initWithCertificatePins. Keep both in step.
        OkHttpClient client = createHttpClient();
        // ServiceConverterFactory is registered before Gson, so Retrofit asks it first for each
        // body type.
        retrofit = new Retrofit.Builder()
                .baseUrl(serviceProtocol.getAPIUrl())
                .client(client)
                .addCallAdapterFactory(new ServiceCallAdapterFactory())
                .addConverterFactory(new ServiceConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * Certificate pins take effect only when the client is rebuilt. With an existing client and no
     * forceRecreation, they are ignored.
     */
    public void initWithCertificatePins(ServiceProtocol serviceProtocol, boolean forceRecreation, HashMap certificatePins){
        this.serviceProtocol = serviceProtocol;
        checkProtocol();

        if (this.retrofit != null&& !forceRecreation) {
            return;
        }

        OkHttpClient client = applyCertificatePins(createHttpClient(),certificatePins);
        retrofit = new Retrofit.Builder()
                .baseUrl(serviceProtocol.getAPIUrl())
                .client(client)
                .addCallAdapterFactory(new ServiceCallAdapterFactory())
                .addConverterFactory(new ServiceConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    public Object createService(Class serviceClass) {
        try {
            // A missing protocol is logged and yields null instead of throwing.
            checkProtocol();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return retrofit.create(serviceClass);
    }
}
