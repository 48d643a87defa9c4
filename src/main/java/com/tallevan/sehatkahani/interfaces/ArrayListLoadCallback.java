/*
 * Hands back a loaded raw ArrayList together with a string naming where it came from.
 */
package com.tallevan.sehatkahani.interfaces;

import java.util.ArrayList;

public interface ArrayListLoadCallback {
    void onLoaded(ArrayList arrayList, String source);
}
