/*
 * Singleton broadcast receiver that tracks connectivity from CONNECTIVITY_ACTION broadcasts and
 * resets the BaseContext session on locale changes. register and unregister add and remove the one
 * shared instance for a given context. On each connectivity broadcast it records whether the
 * network is connected and sends a NetWorkStateSucc or NetWorkStateFail TaskEvent through
 * BaseContext. It then calls each added NetworkStateListener with the current flag.
 */
package com.example.zhidekan.smartlife.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.model.TaskEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 监听网络状态改变广播接收器
 */

public class NetWorkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkStateReceiver";

    /**
     * Last state seen. It is false until a CONNECTED broadcast arrives and is left unchanged by
     * states other than CONNECTED or DISCONNECTED.
     */
    private boolean connected;
    private List<NetworkStateListener> listeners = new ArrayList<>();

    private static NetWorkStateReceiver instance;

    /**
     * Private, so getInstance is the only way to obtain the receiver.
     */
    private NetWorkStateReceiver() {
    }

    /**
     * 注册网络状态广播监听
     */
    public static void register(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(getInstance(), filter);
    }

    /**
     * 反注册
     */
    public static void unregister(@NonNull Context context) {
        // unregisterReceiver throws IllegalArgumentException if the instance is not registered
        // with this context.
        context.unregisterReceiver(getInstance());
    }

    public static NetWorkStateReceiver getInstance() {
        if (instance == null) {
            synchronized(NetWorkStateReceiver.class){
                if(instance == null){
                    instance = new NetWorkStateReceiver();
                }
            }
        }
        return instance;
    }

    private void postNetworkFail() {
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTaskId("NetWorkStateFail");
        BaseContext.instance2.sendTaskEvent(taskEvent);
    }

    private void postNetworkSuccess() {
        TaskEvent taskEvent = new TaskEvent();
        taskEvent.setTaskId("NetWorkStateSucc");
        BaseContext.instance2.sendTaskEvent(taskEvent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Broadcasts without network info are dropped before any state change or listener
            // call.
            if (networkInfo == null) {
                return;
            }
            if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                connected = true;
                postNetworkSuccess();
            } else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                connected = false;
                postNetworkFail();
            }

            // Listeners are also called for states such as CONNECTING, and they then receive the
            // unchanged previous flag.
            if (!listeners.isEmpty()) {
                for (NetworkStateListener listener : listeners) {
                    listener.onNetworkChanged(connected);
                }
            }
        } else if(Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // A locale change resets the BaseContext session without touching the connection flag
            // or the listeners.
            BaseContext.instance2.resetSession();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void addListener(NetworkStateListener listener) {
        // Duplicates are ignored, so a listener added twice is still called once per broadcast.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }



    /**
     * 网络状态改变监听器
     */
    public interface NetworkStateListener {
        void onNetworkChanged(boolean isConnected);
    }

}
