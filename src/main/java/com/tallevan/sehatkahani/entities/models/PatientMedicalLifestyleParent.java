/*
 * Groups PatientMedicalLifestyleChild rows under one title. Both fields are final, but the
 * children list is kept and returned by reference, so changes the caller makes to it show through.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.List;

public class PatientMedicalLifestyleParent {
    private final String title;
    private final List<PatientMedicalLifestyleChild> children;

    public PatientMedicalLifestyleParent(String title, List<PatientMedicalLifestyleChild> children) {
        this.title = title;
        this.children = children;
    }

    public List<PatientMedicalLifestyleChild> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }
}
