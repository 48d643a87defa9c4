package com.talleno.android.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the protocol. Every instance shares the single ServiceClient.
 */
public abstract class BaseService {

    // Cache of created service implementations, keyed by service interface.
    protected final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    protected abstract ServiceProtocol getServiceProtocol();

    public final void initialize(boolean forceRecreation) {
        ServiceClient.getInstance().init(getServiceProtocol(), forceRecreation);
    }

    /**
     * Returns the cached service implementation for the given service interface,
     * creating it on first use.
     *
     * @return S
     */
    protected final <S> S loadService(Class<S> serviceClass) {
        // Cached per interface. initialize does not clear this cache, so cached services stay
        // bound to the client that created them.
        if (!instances.containsKey(serviceClass)) {
            instances.put(serviceClass, ServiceClient.getInstance().createService(serviceClass));
        }
        return (S) instances.get(serviceClass);
    }

    public final void initialize(boolean forceRecreation, HashMap<String, String> certificatePins) {
        ServiceClient.getInstance().initWithCertificatePins(getServiceProtocol(), forceRecreation, certificatePins);
    }

    /**
     * Uses the given protocol instead of getServiceProtocol.
     */
    public final void initialize(ServiceProtocol serviceProtocol, boolean forceRecreation) {
        ServiceClient.getInstance().init(serviceProtocol, forceRecreation);
    }
}
