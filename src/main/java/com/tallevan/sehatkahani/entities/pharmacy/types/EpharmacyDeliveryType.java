/*
 * Delivery choices for a pharmacy order, each paired with a fixed numeric id, and isPickup tests
 * for PICKUP.
 */
package com.tallevan.sehatkahani.entities.pharmacy.types;

public enum EpharmacyDeliveryType {

    PICKUP(1),
    DELIVERY(2);

    public final int id;

    EpharmacyDeliveryType(int id) {
        this.id = id;
    }

    public boolean isPickup() {
        return PICKUP.equals(this);
    }
}
