/*
 * A validator reads the value and title, checks isValid, and sets the error text.
 */
package com.tallevan.sehatkahani.interfaces;

public interface FieldValidator {
   void setErrorFromValidator(String error);
   String getValueForValidator();
   String getTitleForValidator();
   boolean isValid();
}
