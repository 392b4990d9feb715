/*
 * While bound, logs a "cameraActive" line with the intent's "intent_string" extra every five
 * seconds on a Timer thread. Binding starts the timer, the binder hands the service itself to the
 * client, and onDestroy stops the timer.
 */
package com.example.zhidekan.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.galsania.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CameraActiveService extends Service {

    private final CameraBinder binder = new CameraBinder();

    private Timer timer;
    private TimerTask timerTask;

    private String intentString;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The timer task reads this field at each tick, so the logged text follows the latest
        // value set here.
        intentString = intent.getStringExtra("intent_string");
        startTimer();
        return binder;
    }

    public class CameraBinder extends Binder {
        public CameraActiveService getService() {
            return CameraActiveService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }


    private void logCameraActive() {
        LogUtils.logD("CameraActiveService", "cameraActive--" + intentString);
    }

    /**
     * The null check makes repeat calls do nothing while a timer runs; the first log comes at
     * once, then one every 5000 ms.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    logCameraActive();
                }
            };

            timer.schedule(timerTask,0,1000 * 5);
        }
    }

    /**
     * Cancels both the task and the timer and clears them so a later startTimer builds fresh ones;
     * does nothing when no timer runs.
     */
    public void stopTimer() {
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }
}
