/*
 * Wraps android.util.Log at debug, info and error level. Every method passes the message through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.galsania.util;

import android.util.Log;

/**
 * 日志工具：不带 tag 的方法用默认 tag "LogUtils"。
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Does the same as debug(tag, msg); logI is the info-level form with a caller-chosen tag.
     */
    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
