/*
 * One process-wide wrapper over the private SharedPreferences file smartlife_prefs. getInstance
 * creates it on first use and release drops it; the stored data stays on disk, so a new instance
 * sees the same values.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 封装（单例）。put* 异步写入（apply），save*Sync 同步写入（commit）。
 * 没有值时 getString 返回 ""，getBoolean 返回 false。
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "smartlife_prefs";

    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // The application context is kept so the singleton does not hold the first caller's
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        // Once an instance exists, the Context passed on later calls is ignored.
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    /**
     * 删除一个键；还没有创建过实例时什么也不做
     */
    public static void remove(String key) {
        if (instance != null) {
            // Static so it works without a Context; before the first getInstance, or after
            // release, the key is left in place.
            instance.prefs.edit().remove(key).apply();
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value even before the disk write finishes.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean saveStringSync(String key, String value) {
        // commit blocks until the disk write is done and returns false when it fails.
        return prefs.edit().putString(key, value).commit();
    }

    public boolean saveBooleanSync(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * 释放单例，下次 getInstance 重新创建
     */
    public static synchronized void release() {
        instance = null;
    }
}
