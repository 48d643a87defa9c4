/*
 * Declares an empty abstract class; it has no members of any kind.
 */
package com.tallevan.sehatkahani.activities;

public abstract class EmptyActivityBaseB {
}
