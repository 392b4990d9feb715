/*
 * In-app broadcast receiver that unpacks a serialized TaskEvent from ProjectFrame.BROADCAST
 * intents and passes it to each registered listener, in the order they were added. Intents with
 * another action, or without the event extra, are ignored.
 */
package com.example.zhidekan.smartlife.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.zhidekan.smartlife.model.TaskEvent;

import java.util.ArrayList;
import java.util.List;

public class Receiver extends BroadcastReceiver {
    public static final String ACTION = "ProjectFrame.BROADCAST";
    /**
     * Duplicates are allowed, so a listener added twice gets each event twice.
     */
    private List<ReceiverListener> listeners = new ArrayList<>();

    public void addListener(ReceiverListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReceiverListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            if (intent.getSerializableExtra(TaskEvent.class.getName()) == null) {
                return;
            }
            try {
                TaskEvent taskEvent = (TaskEvent) intent.getSerializableExtra(TaskEvent.class.getName());
                // An exception from a listener is caught below and printed, which also skips the
                // listeners after it.
                for (ReceiverListener listener : listeners) {
                    listener.onTaskEvent(taskEvent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, add and remove do nothing, and iteration in onReceive would throw, which its
     * catch prints.
     */
    public void clearListeners() {
        listeners.clear();
        listeners = null;
    }

    public interface ReceiverListener {
        void onTaskEvent(TaskEvent taskEvent);
    }
}
