/*
 * Converts between JSON text and plain Java collections using org.json. The toJson overloads put
 * keys into a HashMap and serialize it. parseMap walks a JSONObject recursively, so nested objects
 * come back as maps and arrays as lists. parse and parseToMap hand straight to parseMap.
 */
package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    /**
     * The items as JSON array text. Null and empty items are skipped: ("a", "", "b") gives
     * ["a","b"].
     */
    public static String toList(String ...params) {
        List list = new ArrayList();
        for (String item : params) {
            if (!TextUtils.isEmpty(item)) list.add(item);
        }
        return new JSONArray(list).toString();
    }

    public static String toJson(String key, Object value) {
        Map map = new HashMap();
        map.put(key, value);
        return mapToJson(map);
    }

    /**
     * If key1 equals key2, the second value replaces the first, giving a one-entry object. Key
     * order in the output follows the HashMap, not the argument order.
     */
    public static String toJson(String key1, Object value1, String key2, Object value2) {
        Map map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return mapToJson(map);
    }

    public static String toJson(Map map) {
        return mapToJson(map);
    }

    /**
     * JSON 对象文本转成 Map：嵌套的对象成为 Map，数组成为 List，null 成为 null。
     * 内容为空时返回空的 Map；不是 JSON 对象时抛出 JSONException。
     */
    public static HashMap<String, Object> parseMap(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) return new HashMap<>();
        return toMap(new JSONObject(content));
    }

    public static Map<String, Object> parse(String content) throws JSONException {
        return parseMap(content);
    }

    public static Map<String, Object> parseToMap(String content) throws JSONException {
        return parseMap(content);
    }

    /**
     * Each value goes through toValue, so nesting of any depth is converted.
     */
    private static HashMap<String, Object> toMap(JSONObject jsonObj) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(jsonObj.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so parsing {"a":null} gives a map whose key a holds
        // null. Strings, numbers and booleans pass through as org.json returned them.
        return value == JSONObject.NULL ? null : value;
    }

    private static String mapToJson(Map map) {
        // A null or empty map gives the empty string rather than "{}", so toJson(new HashMap())
        // returns "".
        if (map == null || map.isEmpty()) return "";
        JSONObject jsonObj = new JSONObject(map);
        return jsonObj.toString();
    }
    /**
     * Returns null both for empty text and for text that fails to parse, in the second case after
     * printing the stack trace.
     */
    private static JSONArray parseJsonArray(String content) {
        if (TextUtils.isEmpty(content)) return null;

        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }
}
