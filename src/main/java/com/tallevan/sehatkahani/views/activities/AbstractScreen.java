/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.tallevan.sehatkahani.views.activities;

public abstract class AbstractScreen {
}
