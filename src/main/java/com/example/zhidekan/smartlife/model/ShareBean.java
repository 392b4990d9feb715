/*
 * Describes one device the current user has shared out: the device's id, name and type, how many
 * shares it has, and the nickname and username carried with it. Every field carries a @SetValue
 * key equal to its name. Getters and setters pass values through unchanged, and toString prints
 * all six fields.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 分享设备出去的实体类
 */

public class ShareBean implements Serializable {
    /**
     * The device id is a String here, while RoomInfo keeps its ids as int.
     */
    @SetValue("device_id") private String device_id;        //设备id
    @SetValue("device_name") private String device_name;        //设备名称
    /**
     * Kept as the raw type string; no DeviceType mapping is done here, unlike
     * DeviceInfo.setTypeId.
     */
    @SetValue("device_type") private String device_type;        //设备类型
    /**
     * Primitive int, so an entry whose count was never set reports 0.
     */
    @SetValue("share_cnt") private int share_cnt;               //已经分享的数量
    @SetValue("nickname") private String nickname;              //昵称
    @SetValue("username") private String username;              //用户名

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShare_cnt() {
        return share_cnt;
    }

    public String getUsername() {
        return username;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShare_cnt(int share_cnt) {
        this.share_cnt = share_cnt;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order and quotes the strings, so a null shows as 'null'.
        return "ShareBean{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", share_cnt=" + share_cnt +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
