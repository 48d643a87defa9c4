/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.tallevan.sehatkahani.fragments;

public abstract class AbstractScreenFragment {
}
