/*
 * Converts JSON object text into a nested Map and back. decode walks each top-level key, recursing
 * into nested objects and handing arrays to JsonListCoder, so nested data becomes Java
 * collections. encode wraps a Map in a JSONObject and serializes it.
 */
package com.talretia.game.mpsdk.utils;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JsonObjectCoder {

    public static Map<String, Object> decode(String data, Void options) {
        try {
            JSONObject source = new JSONObject(data);
            Map<String, Object> result = new HashMap<>();
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = source.get(key);
                if (value instanceof JSONObject) {
                    // The nested object is turned back into text and parsed again, so the same key
                    // walk handles every depth.
                    result.put(key, decode(value.toString(), options));
                } else if (value instanceof JSONArray) {
                    result.put(key, JsonListCoder.decode(value.toString(), options));
                } else {
                    // Scalars are stored as org.json returns them, so a JSON null arrives as
                    // JSONObject.NULL, not Java null.
                    result.put(key, value);
                }
            }
            return result;
        } catch (JSONException e) {
            // Malformed text gives null instead of an exception, so callers must check for null.
            return null;
        }
    }

    public static String encode(Map<String, ?> data, Void options) {
        JSONObject result = new JSONObject(data);
        return result.toString();
    }

}
