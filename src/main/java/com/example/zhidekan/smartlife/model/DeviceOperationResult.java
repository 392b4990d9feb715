/*
 * Serializable result of one device operation: a device id string and a success flag, each tagged
 * with a @SetValue key. Plain getters and setters copy the values with no checks.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 设备操作结果的返回模型
 */
public class DeviceOperationResult implements Serializable{

    @SetValue("device_id")
    private String device_id;
    @SetValue("isSuccess")
    private boolean isSuccess;

    public String getDevice_id() {
        return device_id;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
