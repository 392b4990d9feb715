/*
 * Relays push messages for the signed-in user to in-process listeners. Binding subscribes through
 * MediaControl to the topic "app/<userId>", with this service as the callback. Each message that
 * arrives is passed to every registered NotifyListener in the order they were added. Clients reach
 * addListener and removeListener through the binder returned by onBind.
 */
package com.example.zhidekan.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OnTopicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息推送
 *
 */

public class NotifyService extends Service implements OnTopicListener {

    private static final String TAG = "NotifyService";
    
    /**
     * Created in onCreate, which Android runs before onBind, so the list exists before the
     * subscription can deliver messages.
     */
    private List<NotifyListener> listeners;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils2.print(TAG, "onBind()");
        subscribeTopic();
        return new NotifyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.print(TAG, "onCreate()");
        listeners = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.print(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.print(TAG, "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils2.print(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Subscribes only when a user id is present; for user "42" the topic is "app/42".
     */
    private void subscribeTopic() {
        String userId = UserSession.getInstance().getUserId();
        String topic = "app/" + userId;
        if (!StringUtils.isEmpty(userId)) {
            MediaControl.getInstance().setTopic(topic, "51", this);
        }
    }

    @Override
    public void onTopicMessage(String msg) {
        LogUtils2.print(TAG, "msg: " + msg);
        if (!listeners.isEmpty()) {
            for (NotifyListener listener : listeners) {
                listener.onMessage(msg);
            }
        }
    }

    public class NotifyBinder extends Binder {
        public NotifyService getService() {
            return NotifyService.this;
        }
    }

    public interface NotifyListener {
        void onMessage(String msg);
    }

    /**
     * A listener already in the list (by equals) is not added again, and calls made while the list
     * is null are dropped.
     */
    public void addListener(NotifyListener l) {
        if (listeners != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(NotifyListener l) {
        if (listeners != null && listeners.contains(l)) {
            listeners.remove(l);
        }
    }
}
