package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    /**
     * Null and empty items are skipped: ("a", "", "b") gives [a, b].
     */
    public static List toList(String ...params) {
        List list = new ArrayList();
        for (String item : params) {
            if (!TextUtils.isEmpty(item)) list.add(item);
        }
        return list;
    }

    public static String toJson(String key, Object value) {
        Map map = new HashMap();
        map.put(key, value);
        return mapToJson(map);
    }

    public static String toJson(String key1, Object value1, String key2, Object value2) {
        Map map = new HashMap();
        map.put(key1, value1);
        // An equal second key replaces the first: ("a", 1, "a", 2) gives {"a":2}.
        map.put(key2, value2);
        return mapToJson(map);
    }

    private static String mapToJson(Map map) {
        // Returns "" rather than "{}" for a null or empty map.
        if (map == null || map.isEmpty()) return "";
        JSONObject jsonObj = new JSONObject(map);
        return jsonObj.toString();
    }
    private static JSONArray parseJsonArray(String content) {
        // Returns null for empty content and when a JSONException is thrown.
        if (TextUtils.isEmpty(content)) return null;

        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONObject().getJSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }
}
