/*
 * Application subclass that, in onCreate, publishes itself, its context, resources and a
 * PrefsHelper through static fields, then registers an in-app Receiver for the ProjectFrame
 * broadcast action. sendTaskEvent wraps a TaskEvent in that action's broadcast so the Receiver
 * hands it to each listener added through addReceiverListener. onTerminate clears those listeners,
 * unregisters the receiver and releases the preferences helper.
 */
package com.example.zhidekan.smartlife.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

import com.example.zhidekan.smartlife.broadcast.Receiver;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.model.TaskEvent;

public class ProjectContext extends Application {
    /**
     * 应用内广播接收器
     */
    private Receiver receiver;

    public boolean enabled = false;
    public static ProjectContext instance;
    public static Resources resources;
    public static PrefsHelper preferences;
    /**
     * The application context, under the two names callers use.
     */
    public static Context appContext, context;


    private void registerFrameReceiver() {
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Receiver.ACTION);
        // From Android 13 (TIRAMISU) a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void sendTaskEvent(TaskEvent taskEvent) {
        Intent intent = new Intent(Receiver.ACTION);
        // Setting the package limits delivery to receivers inside this app, so the event never
        // leaves the process's own package.
        intent.setPackage(getPackageName());
        intent.putExtra(TaskEvent.class.getName(), taskEvent);
        sendBroadcast(intent);
    }

    /**
     * receiver is created in onCreate, so listener calls made before the application is created
     * would find it null.
     */
    public void removeReceiverListener(Receiver.ReceiverListener listener) {
        receiver.removeListener(listener);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = context = getApplicationContext();
        resources = getResources();
        preferences = PrefsHelper.getInstance(this);
        registerFrameReceiver();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        resources = null;
        // Clearing nulls the receiver's list, after which its add and remove calls do nothing
        // because of their null checks.
        receiver.clearListeners();
        unregisterReceiver(receiver);
        preferences.release();
    }
    public String getVersionName() {
        return LocaleUtils.getPackageInfo(this).versionName;
    }

    public void addReceiverListener(Receiver.ReceiverListener listener) {
        receiver.addListener(listener);
    }

    public int getVersionCode() {
        return LocaleUtils.getPackageInfo(this).versionCode;
    }
}
