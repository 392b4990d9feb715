/*
 * Static checks on strings: emptiness over several values, password and mainland mobile formats by
 * regex, and whether text parses as JSON.
 */
package com.example.zhidekan.smartlife.file;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtils {

    /**
     * 密码为6-16位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 中国大陆手机号：1开头的11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 全部为空（null 或 ""）时返回 true；不传参数也算空。
     */
    public static boolean isEmpty(CharSequence... strs) {
        // A null array and a call with no arguments both count as empty; isEmpty("", "a") is false
        // because one value has text.
        if (strs == null) {
            return true;
        }
        for (CharSequence str : strs) {
            if (!TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isMobileNumber(CharSequence number) {
        // Eleven digits in all: 1, then a digit from 3 to 9, then nine more; 13800000000 matches,
        // 12800000000 does not.
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * 能解析成 JSON 对象或 JSON 数组时返回 true
     */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // An object is tried first and an array only if that fails, so "[1,2]" passes on the
            // second try and "123" fails both.
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(str);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }
}
