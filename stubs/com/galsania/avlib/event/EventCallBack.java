// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): the process-wide SDK event bus.
package com.galsania.avlib.event;

import com.galsania.avlib.bean.EventMessage;

public class EventCallBack extends BaseEventCallback {
    private static final EventCallBack INSTANCE = new EventCallBack();

    public static EventCallBack getInstance() {
        return INSTANCE;
    }

    /** Hands an event to every listener; the stand-in calls it on the main thread. */
    public void dispatch(EventMessage message) {
        for (OnEventListener listener : listeners) {
            listener.onEvent(message);
        }
    }
}
