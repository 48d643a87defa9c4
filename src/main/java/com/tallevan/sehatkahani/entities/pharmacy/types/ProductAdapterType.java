/*
 * Labels for product list variants, each with a package-visible index.
 */
package com.tallevan.sehatkahani.entities.pharmacy.types;

import java.util.Objects;

public enum ProductAdapterType {
    PRESCRIPTION(0),
    BRAND_SELECTION(1),
    CHECKOUT(2),
    ORDER(3),
    HORIZONTAL(4),
    DETAILS(5);

    final int index;

    ProductAdapterType(int index) {
        this.index = index;
    }

    /**
     * An overload rather than an override of equals(Object), so it is picked only for an argument
     * typed ProductAdapterType.
     */
    public boolean equals(ProductAdapterType adapterType) {
        return Objects.equals(adapterType, this);
    }

}
