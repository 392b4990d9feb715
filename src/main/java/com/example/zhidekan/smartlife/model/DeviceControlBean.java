/*
 * Pairs an ACTION string with a VALUE string, both passed through unchanged by the accessors.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 请求控制设备的对象
 */

public class DeviceControlBean implements Serializable {
    private String ACTION;
    private String VALUE;

    public String getACTION() {
        return ACTION;
    }
    public String getVALUE() {
        return VALUE;
    }
    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }
    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    @Override
    public String toString() {
        // The label printed is "RequestDeviceBean", not the class name, so log lines show that
        // name.
        return "RequestDeviceBean{" +
                "ACTION='" + ACTION + '\'' +
                ", VALUE='" + VALUE + '\'' +
                '}';
    }
}
