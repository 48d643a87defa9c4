/*
 * Declares an abstract class with an empty body and no members of its own.
 */
package com.tallevan.sehatkahani.components;

public abstract class AbstractViewComponent {
}
