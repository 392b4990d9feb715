/*
 * Checks for and downloads app updates. Static helpers decide whether a server version string is
 * newer than the installed one and whether a result map flags an update. startDownload queues the
 * APK with the system DownloadManager and polls its progress on a timer, and installApk hands the
 * downloaded file to the installer. Progress, success and failure reach the caller's Handler as
 * message codes. startDownload must run before installApk, since it sets apkPath.
 */
package com.example.zhidekan.smartlife.service;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService {

    private static final String TAG = "UpdateService";
    private Context context;

    private Timer timer;
    private TimerTask timerTask;

    private String apkPath;
    private DownloadManager downloadManager;

    public UpdateService(Context context) {
        this.context = context;
    }

    /**
     * Compares the dot-separated numeric parts of the installed versionName with version, after
     * dropping one leading "v" or "V". An empty string on either side gives false, and every part
     * must parse as an int, or NumberFormatException is thrown.
     */
    public static boolean isNewerVersion(String version) {
        String current = LocaleUtils.getPackageInfo(BaseContext.appContext).versionName;
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (version.toLowerCase().startsWith("v")) {
            version = version.substring(1, version.length());
        }
        String[] cversion = current.split("\\.");
        String[] tversion = version.split("\\.");
        //现在最新的版本号
        int[] tVersions = new int[tversion.length];
        /// 判断当前版本号
        int[] cVersions = new int[cversion.length];
        for (int i = 0; i < tversion.length; i++) {
            tVersions[i] = Integer.parseInt(tversion[i]);
        }
        for (int i = 0; i < cversion.length; i++) {
            cVersions[i] = Integer.parseInt(cversion[i]);
        }
        if (tVersions.length < 1 || cVersions.length < 1) {
            return false;
        }

        // The parts both versions have decide first; a longer server version is newer only when
        // one of its extra parts is above 0.
        for (int i = 0; i < Math.min(tVersions.length, cVersions.length); i++) {
            if (tVersions[i] > cVersions[i]) {
                return true;
            } else if (tVersions[i] < cVersions[i]) {
                return false;
            }
        }
        // Example: installed 1.2 and server v1.2.1 tie on 1 and 2, then the extra part 1 makes it
        // newer. Server 1.2.0 ties and its extra 0 gives false, as does server 1.2 against
        // installed 1.2.3.
        for (int i = cVersions.length; i < tVersions.length; i++) {
            if (tVersions[i] > 0) {
                return true;
            }
        }
        return false;
    }


    public static boolean isUpdateAvailable(TaskEvent event) {
        String update = ResultUtils.getStringFromResult(event.getResultMap(), "update");
        // Any value that parses to 1 counts; a missing or empty field gives false, and a
        // non-numeric one makes Integer.valueOf throw.
        return !StringUtils.isEmpty(update) && 1 == Integer.valueOf(update);
    }


    public void startDownload(Map<String, Object> result, Handler handler) {
        // Reads the enabled state of the system download provider package; any of the three
        // disabled states shows a dialog instead of downloading.
        int downloadEnable = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (downloadEnable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                downloadEnable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                downloadEnable == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            //引导用户打开下载服务
            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.tips_1))
                    .setMessage(context.getResources().getString(R.string.download_permission_fail))
                    .setPositiveButton(context.getResources().getString(R.string.Common_btn_Sure), (dialog, which) -> {
                        dialog.dismiss();
                        //启动系统界面,开启下载管理器
                        try {
                            // Opens that package's details screen; if no activity handles it, the
                            // general applications list opens instead.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:com.android.providers.downloads"));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anf) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.Common_btn_Cancel), (dialog, which) -> dialog.dismiss())
                    .create().show();
        } else {
            // apkPath is built from "version_number" with the same file name passed to
            // setDestinationInExternalFilesDir below; installApk reads this path later.
            apkPath = FileUtils.getAppFilesDirPath(Environment.DIRECTORY_DOWNLOADS) + File.separator + "zhijianshenghuo" + ResultUtils.getStringFromResult(result, "version_number") + ".apk";
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String downloadUrl = ResultUtils.getStringFromResult(result, "url");
            // A URL not starting with "http", which still allows https, returns without queuing,
            // polling or any message to the handler.
            if (!downloadUrl.startsWith("http")) return;
            Uri resource = Uri.parse(ResultUtils.getStringFromResult(result, "url"));
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            // 设置下载文件保存的路径和文件名
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "zhijianshenghuo" + ResultUtils.getStringFromResult(result, "version_number") + ".apk");
            // 得到下载id
            // 将下载请求加入下载队列
            long downloadId = downloadManager.enqueue(request);
            // The id returned by enqueue is the one the poller filters its query on.
            startProgressPolling(handler, downloadId);
        }
    }

    /**
     * Any earlier poll from this instance is cancelled first, so at most one of its timers reports
     * at a time.
     */
    private void startProgressPolling(Handler handler, long downloadId) {
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            // The query is built once per task and reused on every tick.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

            @Override
            public void run() {
                Cursor cursor = downloadManager.query(query);
                try {
                    // An empty cursor means the download id no longer exists, and polling stops
                    // without sending a message.
                    if (!cursor.moveToFirst()) {
                        timer.cancel();
                        return;
                    }
                    long so_far = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Percent done; example: 5,000,000 of 20,000,000 bytes gives 25. A total of
                    // zero or less gives 0.
                    long progress = total > 0 ? so_far*100L/total : 0;
                    // Handler codes: 101 on success and 103 on failure, each ending the timer; any
                    // other status sends the percent as the message's what.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        handler.sendEmptyMessage(101);
                        timer.cancel();
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        handler.sendEmptyMessage(103);
                        timer.cancel();
                    } else {
                        handler.sendEmptyMessage((int) progress);
                    }
                } finally {
                    cursor.close();
                }
            }
        };

        // The first poll runs after 10 ms, then every 500 ms on the timer thread.
        timer.schedule(timerTask, 10, 500);
    }

    /**
     * Uses the apkPath set by an earlier startDownload and passes that file to
     * LocaleUtils.installApk.
     */
    public void installApk() {
        LogUtils.debug("filePath:"+ apkPath);
        File file = new File(apkPath);
        LocaleUtils.installApk(ProjectContext.instance, file);
    }
}
