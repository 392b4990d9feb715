/*
 * Serializable holder of four public String fields with no methods; callers read and write them
 * directly.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * WiFi配网
 */
public class WifiConfig implements Serializable {
    public String wifi_name;//要配网的WiFi账号
    public String wifi_password;
    public String appid;
    public String user_id;

}
