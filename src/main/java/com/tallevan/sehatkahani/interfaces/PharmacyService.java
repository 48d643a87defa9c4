package com.tallevan.sehatkahani.interfaces;

/**
 * The pharmacy endpoints as ServiceFactory hands them out.
 */
public interface PharmacyService extends PharmacyApi {
}
