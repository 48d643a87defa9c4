/*
 * Consultation kinds whose toString gives a lowercase label rather than the constant name, so
 * VOICE prints as "voice".
 */
package com.tallevan.sehatkahani.constants;

public enum ConsultationType {
    VOICE("voice"),
    VIDEO("video"),
    TEXT("text");

    private final String label;
    ConsultationType(String value) {
            this.label = value;
    }

    @Override
    public String toString() {
            return label;
    }
}
