/*
 * Declares an empty abstract type with no fields or methods, so a subclass inherits nothing from
 * it.
 */
package com.tallevan.sehatkahani.dialogs;

public abstract class AbstractDialogMarker {
}
