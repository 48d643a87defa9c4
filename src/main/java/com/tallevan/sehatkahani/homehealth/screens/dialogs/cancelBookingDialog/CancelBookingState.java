/*
 * Describes the cancel-booking dialog as states: Confirmation, Loading and Success, each a single
 * shared instance behind a private constructor, and Error, which carries an unauthorized flag. The
 * three singletons are equal only to values of their own type and return fixed hashes, while Error
 * compares and hashes by its flag, so two errors built with the same flag can stand in for each
 * other.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog;

/**
 * Represents the distinct screen states for the Cancel Booking dialog.
 */
public interface CancelBookingState {

    public static final class Confirmation implements CancelBookingState {
        /**
         * Only instance, since the constructor is private; refer to this field instead of creating
         * one.
         */
        public static final Confirmation INSTANCE = new Confirmation();

        private Confirmation() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Confirmation)) {
                return false;
            }
            // Every Confirmation equals every other, consistent with the constant hash.
            return true;
        }

        @Override
        public int hashCode() {
            return 1208796690;
        }

        @Override
        public String toString() {
            return "Confirmation";
        }
    }

    public static final class Loading implements CancelBookingState {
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
            return 1999843647;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }

    public static final class Success implements CancelBookingState {
        /**
         * Reuse this shared value; no other Success can be built from outside.
         */
        public static final Success INSTANCE = new Success();

        private Success() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -203976698;
        }

        @Override
        public String toString() {
            return "Success";
        }
    }

    /**
     * Failure state. The [unauthorized] flag signals whether the failure was an authorization one.
     */
    public static final class Error implements CancelBookingState {
        /**
         * Fixed at construction and never changed, so an Error's hash stays stable if it is used
         * as a map key.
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
            // Flags alone decide equality: Error(false) equals Error(false) but never Error(true).
            return unauthorized == other.unauthorized;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(unauthorized);
        }

        @Override
        public String toString() {
            // Renders, for example, new Error(true) as Error(unauthorized=true).
            return "Error(unauthorized=" + unauthorized + ")";
        }
    }
}
