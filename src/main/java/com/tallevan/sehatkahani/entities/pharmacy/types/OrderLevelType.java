/*
 * Packaging levels an item can be ordered at, each with an id.
 */
package com.tallevan.sehatkahani.entities.pharmacy.types;

public enum OrderLevelType {
    UNIT(1),
    STRIP(2),
    PACKET(3),
    CARTON(4);

    public final int id;

    OrderLevelType(int id) {
        this.id = id;
    }
}
