/*
 * Declares an abstract class with no fields, methods or behavior.
 */
package com.tallevan.sehatkahani.dialogs;

public abstract class DialogBase {

}
