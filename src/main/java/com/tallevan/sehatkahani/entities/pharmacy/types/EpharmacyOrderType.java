/*
 * Kinds of pharmacy order, each tagged with a fixed numeric id.
 */
package com.tallevan.sehatkahani.entities.pharmacy.types;

public enum EpharmacyOrderType {

    MANUAL(1),
    CONSULTATION(2),
    PRESCRIPTION_IMAGE(3);

    public final int id;

    EpharmacyOrderType(int id) {
        this.id = id;
    }
}
