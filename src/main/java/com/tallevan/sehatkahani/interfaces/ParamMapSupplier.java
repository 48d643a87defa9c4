/*
 * Exposes parameters as a raw, untyped HashMap for callers to read.
 */
package com.tallevan.sehatkahani.interfaces;

import java.util.HashMap;

public interface ParamMapSupplier {
    HashMap getParamMap();
}
