/*
 * Immutable row for a patient medical or lifestyle section: a title, two label-and-content pairs
 * and an attachment flag, all fixed at construction. PatientMedicalLifestyleParent groups these
 * rows under a heading.
 */
package com.tallevan.sehatkahani.entities.models;

import com.talleno.android.utilities.StringUtils;

public class PatientMedicalLifestyleChild {
    private final String middleLabel;
    private final String lastLabel;
    private final String title;
    private final String middleContent;
    private final String lastContent;

    private final boolean hasAttachments;

    public PatientMedicalLifestyleChild(String middleLabel, String lastLabel, String title,
                                        String middleContent, String lastContent, boolean hasAttachments) {
        this.middleLabel = middleLabel;
        this.lastLabel = lastLabel;
        this.title = title;
        this.middleContent = middleContent;
        this.lastContent = lastContent;
        this.hasAttachments = hasAttachments;
    }

    /**
     * Judged by the title alone, so a child with labels or contents but a blank title still counts
     * as empty.
     */
    public boolean isEmpty(){
        return StringUtils.isBlank(title);
    }

    /**
     * Sets every field to null or false; because the fields are final, such an instance can never
     * be filled in later.
     */
    public PatientMedicalLifestyleChild() {
        this.middleLabel = null;
        this.lastLabel = null;
        this.title = null;
        this.middleContent = null;
        this.lastContent = null;
        this.hasAttachments = false;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getLastLabel() {
        return lastLabel;
    }

    public String getMiddleContent() {
        return middleContent;
    }

    public String getMiddleLabel() {
        return middleLabel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasAttachments() {
        return hasAttachments;
    }
}
