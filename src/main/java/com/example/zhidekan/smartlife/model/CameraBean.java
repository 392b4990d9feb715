/*
 * Holds the four plain string values used when connecting a camera: an app id, a user id, and a
 * Wi-Fi network name and password. There are no annotations or logic, just getters, setters and
 * toString.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 摄像头连接时所需要的数据
 */

public class CameraBean implements Serializable {
    private String appid;
    /**
     * Kept as a String here, while AcceptListBean and RoomInfo keep their ids as int.
     */
    private String user_id;
    private String wifi_name;
    private String wifi_password;

    public String getAppid() {
        return appid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public String getWifi_password() {
        return wifi_password;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public void setWifi_password(String wifi_password) {
        this.wifi_password = wifi_password;
    }

    @Override
    public String toString() {
        // Prints every field, password included, quoting each one, so a null shows as 'null'.
        return "CameraBean{" +
                "appid='" + appid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", wifi_name='" + wifi_name + '\'' +
                ", wifi_password='" + wifi_password + '\'' +
                '}';
    }
}
