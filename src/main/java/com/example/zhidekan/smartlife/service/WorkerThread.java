/*
 * Keeps one shared background HandlerThread, started lazily by the first post, where callers can
 * run Runnables now or after a delay. stopThread quits it and clears both static fields, so the
 * next post starts a new thread.
 */
package com.example.zhidekan.smartlife.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class WorkerThread extends HandlerThread {

    private static volatile Handler handler;
    private static WorkerThread instance;

    public WorkerThread() {
        super("ThreadName", Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Double-checked lazy start: handler is volatile and set last, after start and getLooper.
     * getLooper waits until the new thread's looper exists, so a non-null handler is ready to use.
     */
    public static void ensureThreadStarted() {
        if (handler == null) {
            synchronized (WorkerThread.class) {
                if (handler == null) {
                    instance = new WorkerThread();
                    instance.start();
                    handler = new Handler(instance.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureThreadStarted();
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ensureThreadStarted();
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Does nothing before the thread has started or for a null runnable.
     */
    public static void removeCallbacks(Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * quit discards messages still queued, including delayed ones.
     */
    public static void stopThread() {
        if (instance != null) {
            instance.quit();
            instance = null;
            handler = null;
        }
    }
}
