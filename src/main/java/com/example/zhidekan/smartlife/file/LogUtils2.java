/*
 * Thin logging wrappers: every method ends in Log.d, Log.i or Log.e, and the one-argument forms
 * use the fixed tag "SmartLife". The many debug names (log, debug, logDebug, logD, print,
 * logWithTag) all produce the same debug output.
 */
package com.example.zhidekan.smartlife.file;

import android.util.Log;

/**
 * 日志工具：所有方法都写到 android.util.Log，单参数的用默认 TAG。
 * 不同的方法名只对应不同的日志级别。
 */
public class LogUtils2 {

    private static final String TAG = "SmartLife";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        // Goes through debug(tag, msg), so a change to that method changes every debug alias.
        debug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }
}
