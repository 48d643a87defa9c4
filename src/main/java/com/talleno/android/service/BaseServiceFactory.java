package com.talleno.android.service;

/**
 * Base of the app's service factory: subclasses supply the protocol and load their service
 * interfaces through loadService.
 */
public abstract class BaseServiceFactory extends BaseService {
}
