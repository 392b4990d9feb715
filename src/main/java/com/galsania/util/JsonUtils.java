/*
 * Turns JSON text into plain Java collections by walking the org.json tree. jsonToMap parses the
 * text once; toMap and toList then hand every element to toValue, which recurses into nested
 * objects and arrays and turns the JSON null marker into Java null.
 */
package com.galsania.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 文本转成 HashMap / ArrayList（嵌套对象、数组同样转换，JSON null 变 null）。
 */
public class JsonUtils {

    /**
     * 文本不是 JSON 对象时抛出 JSONException。
     */
    public static HashMap<String, Object> jsonToMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The result is a HashMap, so the key order of the JSON text is not kept.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        }
        // Strings, numbers and booleans pass through unchanged, as org.json returned them.
        return value;
    }
}
