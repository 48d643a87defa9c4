/*
 * Feedback levels whose toString gives the lowercase label, so POOR prints as "poor".
 */
package com.tallevan.sehatkahani.constants;

public enum FeedbackRating {
    GOOD("good"),
    AVERAGE("average"),
    POOR("poor");

    private final String label;

    FeedbackRating(String value) {
        this.label = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
