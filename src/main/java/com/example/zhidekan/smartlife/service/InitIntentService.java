/*
 * Runs one init action on the IntentService background thread. start builds an intent with a
 * private action and, from Android 8.0 on, starts it as a foreground service. onCreate then posts
 * the required foreground notification on a high-importance channel. onHandleIntent runs
 * performInit only for intents carrying that action.
 */
package com.example.zhidekan.smartlife.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.file.LogUtils2;

public class InitIntentService extends IntentService {

    private static final String TAG = "InitIntentService";

    private static final String ACTION = "SmartLife.Service.IniIntentService";

    private String channelId = "SmartLife";

    public InitIntentService() {
        super("IniIntentService");
    }

    public static void start(Context context) {
        LogUtils2.log(TAG, "start");

        Intent intent = new Intent(context, InitIntentService.class);
        intent.setAction(ACTION);
        // From API 26, startForegroundService is used; it requires the service to call
        // startForeground soon after starting, which onCreate does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.log(TAG, "onCreate");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is also its user-visible name; creating a channel whose id already
            // exists does not add a second one.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), channelId).build();
            // The notification id passed to startForeground must not be 0.
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils2.log(TAG, "onHandleIntent");
        // Only non-null intents whose action equals ACTION reach performInit.
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals(ACTION)) {
                performInit();
            }
        }
    }

    private void performInit() {
        LogUtils2.log(TAG, "performInit");
    }
}
