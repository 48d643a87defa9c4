/*
 * Merges any number of string maps into a new HashMap and skips null maps. Later maps win on
 * duplicate keys; for example, {a=1} followed by {a=2} gives {a=2}.
 */
package com.tallevan.sehatkahani.utils;

import java.util.HashMap;

public abstract class MapUtils {

    public static HashMap<String, String> mergeMaps(HashMap<String, String>... maps) {
        HashMap<String, String> map = new HashMap<>();

        for (HashMap<String, String> m : maps) {
            if (m != null) {
                for (String key : m.keySet()) {
                    map.put(key, m.get(key));
                }
            }
        }

        return map;
    }
}
