/*
 * Pairs an ACTION string with a PowerSwitchRequest object as its VALUE. It can be built empty and
 * filled by setters, or built in one call with the two-argument constructor.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 请求控制设备的对象
 */

public class DeviceControlRequest implements Serializable {
    private String ACTION;
    private PowerSwitchRequest VALUE;

    public DeviceControlRequest() {
    }

    public String getACTION() {
        return ACTION;
    }

    public PowerSwitchRequest getVALUE() {
        return VALUE;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setVALUE(PowerSwitchRequest VALUE) {
        this.VALUE = VALUE;
    }

    @Override
    public String toString() {
        // Prints VALUE through PowerSwitchRequest's own toString, under the label
        // "ReqDevicesBean".
        return "ReqDevicesBean{" +
                "ACTION='" + ACTION + '\'' +
                ", VALUE=" + VALUE +
                '}';
    }

    /**
     * Sets both fields at once; neither value is checked, so null is stored as given.
     */
    public DeviceControlRequest(String ACTION, PowerSwitchRequest VALUE) {
        this.ACTION = ACTION;
        this.VALUE = VALUE;
    }
}
