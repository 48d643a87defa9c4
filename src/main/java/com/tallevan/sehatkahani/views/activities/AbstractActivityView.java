/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.tallevan.sehatkahani.views.activities;

public abstract class AbstractActivityView {
}
