/*
 * Mutable pair of an integer lookup id and its text value, with a getter and a setter for each
 * field.
 */
package com.tallevan.sehatkahani.entities;

public class SubcriptionSpecialities {
    int lookupId;
    String value;

    public int getLookupId() {
        return lookupId;
    }

    public void setLookupId(int lookupId) {
        this.lookupId = lookupId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
