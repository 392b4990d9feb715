// Stand-in for the Galsania media SDK (com.galsania.avlib, not served here): an open P2P link to a device.
package com.galsania.avlib.bean;

public class LinkInfo {
    private final String deviceId;
    private final long linkHandler;
    private final boolean direct;

    public LinkInfo(String deviceId, long linkHandler, boolean direct) {
        this.deviceId = deviceId;
        this.linkHandler = linkHandler;
        this.direct = direct;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public boolean isDirect() {
        return direct;
    }
}
