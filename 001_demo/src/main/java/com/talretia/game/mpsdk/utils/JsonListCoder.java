package com.talretia.game.mpsdk.utils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JsonListCoder {

    public static List<?> decode(String data, Void options) {
        try {
            JSONArray source = new JSONArray(data);
            List<Object> result = new ArrayList<>();
            for (int i = 0; i < source.length(); i++) {
                Object value = source.get(i);
                if (value instanceof JSONObject) {
                    result.add(JsonObjectCoder.decode(value.toString(), options));
                } else if (value instanceof JSONArray) {
                    result.add(decode(value.toString(), options));
                } else {
                    result.add(value);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(Collection<?> data, Void options) {
        JSONArray result = new JSONArray(data);
        return result.toString();
    }

    public static String encodeWithListMap(List<Map<String, Object>> data, Void options) {
        return encode(data, options);
    }
}
