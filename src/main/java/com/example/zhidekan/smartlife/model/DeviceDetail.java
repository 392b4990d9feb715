/*
 * Plain holder of device detail values exposed as public fields, with no accessors. Every field,
 * ids included, is a String and stays null until assigned.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 请求设备的返回结果类
 */

public class DeviceDetail implements Serializable {
    public String device_id;
    public String device_name;
    public String name;
    public String type;
    public String remark;
    public String permission;
    public String network_photo;
    public String show_photo;
    public String class_id;
    public String product_id;
    public String template_id;
    public String share_nickname;
    public String uuid;
    public String serial_number;
    public String auth_key;
    public String url;
    public String share;

}
