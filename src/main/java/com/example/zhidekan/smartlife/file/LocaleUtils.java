/*
 * Static helpers for the app's language, its own package info, installing an apk, the current
 * Wi-Fi connection, runtime permissions and a click throttle. Two static fields are shared by
 * every caller in the process: the cached language and the time of the last click.
 */
package com.example.zhidekan.smartlife.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言、包信息、安装包、Wi-Fi、运行时权限和防连点的工具
 */
public class LocaleUtils {

    /**
     * 两次点击间隔小于这个值（毫秒）算连点
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Starts at 0, so the first isFastClick call sees a large gap and returns false.
     */
    private static long lastClickTime;

    /**
     * 当前语言，第一次用到时从系统取；clear 之后重新取
     */
    private static String language;

    public static String getLanguage() {
        if (language == null) {
            // Read from the JVM default locale once and then kept; isChinese reads the context's
            // configuration on every call instead, so the two can disagree until clear runs.
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }

    /**
     * 清掉记下的语言，系统语言改了之后下次 getLanguage 取到新的
     */
    public static void clear(Context context) {
        language = null;
    }

    /**
     * 本应用的包信息；取不到时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 打开系统安装界面安装 apk 文件
     */
    public static void installApk(Context context, File file) {
        // The authority packageName + ".fileprovider" must match a FileProvider declared by the
        // app, and the file must lie under its configured paths, or getUriForFile throws.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri may not leave the app from Android 7 on; the installer reads it through FileProvider.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 当前连接的 Wi-Fi 信息
     */
    public static WifiInfo getWifiInfo(Context context) {
        // The application context is used for the Wi-Fi service so the manager does not hold on to
        // an Activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * 权限都已授予时返回 true；否则申请没有授予的权限并返回 false，结果回到 onRequestPermissionsResult
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected; with CAMERA granted and RECORD_AUDIO
            // denied, only RECORD_AUDIO is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The request is asynchronous; false only means the caller must wait for
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        return checkPermissions(activity, requestCode, permissions);
    }

    /**
     * 距上次点击不到 FAST_CLICK_INTERVAL 时返回 true（这次点击应忽略）
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is stored even for a fast click, so clicks arriving every 400 ms keep counting
        // as fast; the field is static, so one click anywhere throttles every caller.
        lastClickTime = now;
        return fast;
    }
}
