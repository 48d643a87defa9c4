/*
 * Declares an empty abstract class that has no fields, methods or behavior.
 */
package com.tallevan.sehatkahani.views.fragments;

abstract public class AbstractPlaceholder {
}
