/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.tallevan.sehatkahani.utils;

public abstract class AbstractUtils {
}
