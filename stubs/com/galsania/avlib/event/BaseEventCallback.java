// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): listener list for SDK events.
package com.galsania.avlib.event;

import com.galsania.avlib.bean.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseEventCallback {
    public interface OnEventListener {
        void onEvent(EventMessage message);
    }

    protected final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addCallbackListener(OnEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnEventListener listener) {
        listeners.remove(listener);
    }
}
