/*
 * Sends debug and error messages to android.util.Log under one fixed tag, logging a null message
 * as the text "null".
 */
package com.galsania.util;

import android.util.Log;

/**
 * SDK 内部日志，统一用 "GalsaNia" 作 tag。
 */
public class Logger {
    private static final String TAG = "GalsaNia";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
