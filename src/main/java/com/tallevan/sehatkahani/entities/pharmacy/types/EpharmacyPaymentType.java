/*
 * Payment options for a pharmacy order, each tagged with a fixed numeric id.
 */
package com.tallevan.sehatkahani.entities.pharmacy.types;

public enum EpharmacyPaymentType {

    COD(1),
    PHARMACY_LIMIT(2),
    COD_AND_PHARMACY_LIMIT(3);

    public final int id;

    EpharmacyPaymentType(int id) {
        this.id = id;
    }
}
