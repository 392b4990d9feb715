// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): an SDK event (code, device, payload).
package com.galsania.avlib.bean;

public class EventMessage {
    private final int messageCode;
    private final String deviceId;
    private final Object object;

    public EventMessage(int messageCode, String deviceId, Object object) {
        this.messageCode = messageCode;
        this.deviceId = deviceId;
        this.object = object;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Object getObject() {
        return object;
    }
}
