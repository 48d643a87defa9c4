package com.talleno.android.service;

import com.talleno.android.service.converters.ServiceConverterFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.g;
import okhttp3.z;

import retrofit2.g0;

/**
 * Process-wide holder of the Retrofit client, created on the first getInstance call.
 */
public final class ServiceClient {
    private static ServiceClient instance;

    private g0 retrofit;
    private ServiceProtocol serviceProtocol;

    private ServiceClient() {
    }

    public static ServiceClient getInstance() {
        if (instance == null) {
            instance = new ServiceClient();
        }
        return instance;
    }

    // Each entry is added to a g.a builder with the value first and the key as the single array element.
    private z applyHeaders(z client,HashMap headers){
        z.a builder = client.A();
        g.a headersBuilder = new g.a();

        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            headersBuilder.a((String) entry.getValue(), new String[]{(String) entry.getKey()});
        }

        return builder.e(headersBuilder.b()).c();

    }

    /**
     * Every init path and createService calls this, so a null protocol is rejected before any
     * client is built.
     */
    private void checkProtocol() {
        if (serviceProtocol == null) {
            throw new IllegalArgumentException("Service Protocol cannot be null");
        }
    }

    /**
     * Reads all three timeouts from the current protocol, so a protocol must be set first.
     */
    public z createHttpClient() {

        z client = new z()
                .A()
                .b(serviceProtocol)
                .f(serviceProtocol.getConnectionTimeoutInSeconds(), TimeUnit.SECONDS)
                .S(serviceProtocol.getReadTimeoutInSeconds(), TimeUnit.SECONDS)
                .V(serviceProtocol.getWriteTimeoutInSeconds(), TimeUnit.SECONDS)
                .c();
        return client;
    }

    public ServiceProtocol getServiceProtocol() {
        return this.serviceProtocol;
    }

    /**
     * The protocol is replaced even when the existing client is kept. Without forceRecreation, the
     * client may have been built from an earlier protocol.
     */
    public void init(ServiceProtocol serviceProtocol, boolean forceRecreation) {
        this.serviceProtocol = serviceProtocol;
        checkProtocol();

        if (this.retrofit != null && !forceRecreation) {
            return;
        }

        // This builder chain mirrors the one in initWithHeaders. Keep both in step.
        z client = createHttpClient();
        retrofit = new g0.b()
                .c(serviceProtocol.getAPIUrl())
                .g(client)
                .a(new ServiceCallAdapterFactory())
                .b(new ServiceConverterFactory())
                .b(retrofit2.converter.gson.a.a())
                .e();

    }

    /**
     * Headers take effect only when the client is rebuilt. With an existing client and no
     * forceRecreation, they are ignored.
     */
    public void initWithHeaders(ServiceProtocol serviceProtocol, boolean forceRecreation, HashMap headers){
        this.serviceProtocol = serviceProtocol;
        checkProtocol();

        if (this.retrofit != null&& !forceRecreation) {
            return;
        }

        z client = applyHeaders(createHttpClient(),headers);
        retrofit = new g0.b()
                .c(serviceProtocol.getAPIUrl())
                .g(client)
                .a(new ServiceCallAdapterFactory())
                .b(new ServiceConverterFactory())
                .b(retrofit2.converter.gson.a.a())
                .e();

    }

    /**
     * Returns null, after logging, when no protocol has been set.
     */
    public Object createService(Class serviceClass) {
        try {
            checkProtocol();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return retrofit.b(serviceClass);
    }
}
