/*
 * Empty abstract class; it adds no fields or methods.
 */
package com.tallevan.sehatkahani;

public abstract class AbstractService {
}
