/*
 * Immutable holder for one amount, fixed at construction and only read afterward.
 */
package com.tallevan.sehatkahani.entities.pharmacy.requests;

public class EpharmacyLimitUpdateRequest {

    private final double amount;

    /**
     * Any value is stored as given, including zero, negative or NaN.
     */
    public EpharmacyLimitUpdateRequest(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
