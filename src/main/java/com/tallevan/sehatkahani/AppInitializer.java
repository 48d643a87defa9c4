/*
 * Abstract holder of one static, parameterless initialize() method that returns nothing.
 */
package com.tallevan.sehatkahani;

public abstract class AppInitializer {
    public static void initialize() {
    }
}
