/*
 * Downloads one video over HTTP into the app's pictures folder as <name>.mp4 for a bound client.
 * onBind takes the URL and name from the intent extras. The client then calls setListener, which
 * starts a background thread that copies the response into the file and reports start, success or
 * error. After a successful copy, a media-scanner broadcast is sent for the file. The URL and name
 * are read by the download thread, so binding must set them before setListener is called.
 */
package com.example.zhidekan.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadFileService extends Service {

    private static final String TAG = "LoadFileService";
    private String videoUrl;
    private String videoName;

    private DownloadListener listener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        videoUrl = intent.getStringExtra("video_url");
        // On Android 8.0 and later, an http URL is rewritten to https; other schemes and empty
        // values pass through unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && !StringUtils.isEmpty(videoUrl) && videoUrl.startsWith("http://")) {
            videoUrl = "https://" + videoUrl.substring("http://".length());
        }
        videoName = intent.getStringExtra("video_name");
        return new LoadFileBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class LoadFileBinder extends Binder {
        public LoadFileService getService() {
            return LoadFileService.this;
        }
    }

    public interface DownloadListener {
        void onStart();

        void onSuccess(String msg);

        void onError(String msg);
    }

    /**
     * The download starts here, once the bound client can hear its start, success and error.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
        // A new DownloadThread starts on every call, and the thread reads the listener field as it
        // runs.
        new DownloadThread().start();
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The file
     * counts as inside only if its path starts with the directory plus a separator and is longer
     * than that prefix. Example: dir /a/Pictures and name "../x" resolve to /a/x.mp4, which lacks
     * the prefix /a/Pictures/, so the result is false. Any IOException also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Listener callbacks are invoked on this background thread, not on the main thread.
     */
    private class DownloadThread extends Thread{

        @Override
        public void run() {
            String dirPath = FileUtils.getAppFilesDirPath(Environment.DIRECTORY_PICTURES);
            String path = dirPath + File.separator + videoName + ".mp4";
            File fileVideo = new File(path);
            // A name leading outside the pictures folder is reported with the network-failure
            // string, and nothing is created or fetched.
            if (!isInsideDir(new File(dirPath + File.separator), fileVideo)) {
                if (listener != null) {
                    listener.onError(getString(R.string.network_fail));
                }
                return;
            }
            // A failed createNewFile is only printed; the FileOutputStream below creates or
            // truncates the file anyway.
            if (!fileVideo.exists()) {
                try {
                    fileVideo.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            HttpURLConnection connection = null;
            try {
                URL url = new URL(videoUrl);
                connection = (HttpURLConnection) url.openConnection();
                // onStart fires once the connection object exists, before any byte is read.
                // Failures while opening the stream or reading fall into the catch below and
                // produce onError.
                if (connection != null) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    // try-with-resources closes both streams before the broadcast and onSuccess,
                    // so the file is complete when they run; data is copied 1024 bytes at a time.
                    try (OutputStream output = new FileOutputStream(fileVideo);
                         InputStream input = connection.getInputStream()) {
                        byte[] bytes = new byte[1024];
                        int length;
                        while ((length = input.read(bytes)) != -1) {
                            output.write(bytes,0,length);
                        }
                    }

                    //刷新文件
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileVideo)));
                    if (listener != null) {
                        listener.onSuccess(getString(R.string.download_completed));
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(getString(R.string.network_fail));
                }
                e.printStackTrace();
            } finally {
                // disconnect runs after success and failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
