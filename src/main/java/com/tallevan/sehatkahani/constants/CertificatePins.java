/*
 * Returns a new map on each call from "sha256/" pin strings to the host each one pins; all four
 * entries name the same host, so keying by pin lets that host carry several pins.
 */
package com.tallevan.sehatkahani.constants;

import java.util.HashMap;

public abstract class CertificatePins {
    // pinSHA256 is Base64 encoded
    public static HashMap getCertificatePins() {
        HashMap certificatePins = new HashMap();
        certificatePins.put("sha256/u1K6l8DPC2vuW/xtFebWQDV25p8YAepMDGdIqCqf18w=", "clinicapp.example");
        certificatePins.put("sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=", "clinicapp.example");
        certificatePins.put("sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=", "clinicapp.example");
        certificatePins.put("sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=", "clinicapp.example");
        return certificatePins;
    }
}
