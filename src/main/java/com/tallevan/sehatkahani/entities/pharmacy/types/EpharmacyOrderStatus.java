package com.tallevan.sehatkahani.entities.pharmacy.types;

import java.util.Objects;

import org.apache.commons.lang3.text.WordUtils;

public enum EpharmacyOrderStatus {
        PENDING(1),
        VERIFIED(2),
        IN_TRANSIT(3),
        DELIVERED(4),
        RETURNED(5);

        public final int id;

        EpharmacyOrderStatus(int id) {
            this.id = id;
        }

        /**
         * Returns the id of the status whose toSentenceCase() equals the text exactly. Returns -1
         * when none matches, including for null.
         */
        public static int getIdFromStatus(String status) {
            for (EpharmacyOrderStatus orderStatus: values()) {
                if (Objects.equals(status, orderStatus.toSentenceCase()))
                    return orderStatus.id;
            }

            return -1;
        }

        public boolean equalsToSentenceCase(String status) {
            return Objects.equals(toSentenceCase(), status);
        }

        /**
         * Underscores become spaces and the text is lowercased before WordUtils.capitalize, which
         * uppercases the first letter of each word. Remaining spaces then
         * become hyphens.
         */
        public String toSentenceCase() {
            return WordUtils.capitalize(name().replace("_", " ").toLowerCase())
                    .replace(" ", "-");
        }
    }
