/*
 * Immutable forum topic holding an id, a thread count and a list of lookup details. Its display
 * text comes from the first entry in that list.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.List;

public class ForumTopic {

    private final Integer id;
    private final Integer threadCount;
    private final List<LookupDetails> lookupDetails;

    public ForumTopic(Integer id, Integer threadCount, List<LookupDetails> lookupDetails) {
        this.id = id;
        this.threadCount = threadCount;
        this.lookupDetails = lookupDetails;
    }

    /**
     * Takes the first entry's value, so an empty list throws IndexOutOfBoundsException and a null
     * list throws NullPointerException.
     */
    public String getTopic() {
        return LookupDetails.extractValue(lookupDetails.get(0));
    }

    public Integer getId() {
        return id;
    }

    public Integer getThreadCount() {
        return threadCount;
    }

    public static class LookupDetails {

        private final String value;

        public LookupDetails(String value) {
            this.value = value;
        }

        /**
         * Package-level static accessor that ForumTopic uses to read a details object's value
         * directly.
         */
        static String extractValue(LookupDetails details) {
            return details.value;
        }

        public String getValue() {
            return value;
        }
    }
}
