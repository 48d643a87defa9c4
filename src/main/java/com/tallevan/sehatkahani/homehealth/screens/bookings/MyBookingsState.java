/*
 * Describes the bookings screen as a set of states: Hidden and Loading, each a single shared
 * instance, and Error, which carries an unauthorized flag. Callers can compare states with equals,
 * where the singletons match by type and Error values match by their flag.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings;

public interface MyBookingsState {

    /** The screen is not visible. */
    public static final class Hidden implements MyBookingsState {
        /**
         * Shared instance; the private constructor below allows no other, so callers reuse this
         * value.
         */
        public static final Hidden INSTANCE = new Hidden();

        private Hidden() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Hidden)) {
                return false;
            }
            // Any Hidden is equal to any other, which agrees with the fixed hash below.
            return true;
        }

        @Override
        public int hashCode() {
            return -741061944;
        }

        @Override
        public String toString() {
            return "Hidden";
        }
    }

    public static final class Loading implements MyBookingsState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Loading)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2074028066;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }

    /** Failure state; {@code unauthorized} tells whether the failure was an authorization one. */
    public static final class Error implements MyBookingsState {
        /**
         * Set once at construction; true marks the failure as an authorization one.
         */
        private final boolean unauthorized;

        public Error(boolean unauthorized) {
            this.unauthorized = unauthorized;
        }

        public final boolean getUnauthorized() {
            return this.unauthorized;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            Error other = (Error) o;
            // Equal exactly when flags match: new Error(true) equals another new Error(true) but
            // not new Error(false).
            return unauthorized == other.unauthorized;
        }

        @Override
        public int hashCode() {
            // Keeps hashing in line with equals, giving 1231 for true and 1237 for false.
            return Boolean.hashCode(unauthorized);
        }

        @Override
        public String toString() {
            return "Error(unauthorized=" + unauthorized + ")";
        }
    }
}
