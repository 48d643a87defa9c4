/*
 * Wraps plain string values as text/plain request bodies, one per key, for sending form fields as
 * separate request parts.
 */
package com.tallevan.sehatkahani.service;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ServiceUtils {

    public static HashMap<String, RequestBody> convertHashMapToRequestBody(HashMap<String, String> map) {
        HashMap<String, RequestBody> bodyHashMap = new HashMap<>();
        for (String key : map.keySet()) {
            // A null value becomes an empty body, so {"name": null} still sends a "name" part. The
            // map itself must not be null.
            bodyHashMap.put(key, RequestBody.create(MediaType.get("text/plain"), (map.get(key) == null ? "" : map.get(key))));
        }
        return bodyHashMap;
    }
}
