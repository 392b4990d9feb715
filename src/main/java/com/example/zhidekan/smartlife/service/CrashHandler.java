/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler it
 * replaces. On a crash it logs from a helper thread and appends the stack trace and its cause
 * chain to Log/Log.txt. It then passes the exception to the previous handler, if there is one.
 * init must run before a crash for this to happen.
 */
package com.example.zhidekan.smartlife.service;

import android.content.Context;
import android.os.Looper;

import com.example.zhidekan.smartlife.file.FileUtils;
import com.galsania.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * callers from creating two.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }


    /**
     * The previous default handler is captured before this one replaces it, so uncaught exceptions
     * can still reach it.
     */
    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false for null and non-null input alike, so this branch runs and
        // the previous handler, when present, gets the exception.
        if (!handleException(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            System.exit(1);
        }

    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // Looper.prepare gives this new thread a looper for Looper-based work; Looper.loop
                // then keeps the thread running until its looper quits.
                Looper.prepare();
                LogUtils.debug(TAG, "捕获到异常");
                Looper.loop();
            }
        }.start();

        flushState();
        saveErrorLog(e);
        return false;
    }

    private void flushState() {

    }


    /**
     * The stream is opened in append mode, so each crash adds its text after earlier ones. Each
     * cause's own trace follows the top-level one, walking getCause until null. If createFile
     * returns null nothing is written, and write errors are only printed.
     */
    private void saveErrorLog(Throwable e) {
        LogUtils.debug(TAG, "saveErrorMessages");
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        e.printStackTrace(writer);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.flush();
        writer.close();
        File file = FileUtils.createFile("Log", "Log.txt");
        if (file != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(stringWriter.toString().getBytes());
                fos.flush();
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
