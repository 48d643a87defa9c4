/*
 * Immutable value pairing an image resource id with a text resource id, compared and hashed by
 * both ints.
 */
package com.tallevan.sehatkahani.homehealth.screens.home;

/** A service entry, shown with an image resource and a text resource. */
public final class Service {
    private final int imageRes;
    private final int textRes;

    public Service(int imageRes, int textRes) {
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getTextRes() {
        return this.textRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Service)) {
            return false;
        }
        Service other = (Service) o;
        // Image ids are checked first; both ids must match for equality.
        if (imageRes != other.imageRes) {
            return false;
        }
        return textRes == other.textRes;
    }

    @Override
    public int hashCode() {
        // Mixes both ids, e.g. imageRes 2 and textRes 5 give 2*31+5 = 67; overflow wraps without
        // error.
        return imageRes * 31 + textRes;
    }

    @Override
    public String toString() {
        return "Service(imageRes=" + imageRes + ", textRes=" + textRes + ")";
    }
}
