/*
 * Declares an empty abstract class holding no members, never instantiable directly.
 */
package com.tallevan.sehatkahani.utils;

public abstract class BaseUtils {
}
