/*
 * Static helper that returns a value, or a required non-null default when the value is null.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.Objects;

public abstract class ObjectDefaults {

    public static Object firstNonNull(Object obj, Object defaultObj) {
        return obj != null ? obj : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
