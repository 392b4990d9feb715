/*
 * Describes one user who offers devices to the current user, together with the list of those
 * devices. Each field is tagged with @SetValue naming a key, and here every key matches the field
 * name. The class only stores values: getters and setters copy them in and out unchanged.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

/**
 * 可以接受的设备列表
 */

public class AcceptListBean implements Serializable {
    /**
     * Stays null until assigned, and getDevices hands back that same reference, so callers must
     * allow for a null list.
     */
    @SetValue("devices") private List<ShareDevice> devices;
    @SetValue("nickname") private String nickname;
    @SetValue("remark") private String remark;
    /**
     * Primitive int, so it reads 0 rather than null when no value was ever set.
     */
    @SetValue("user_id") private int user_id;
    @SetValue("username") private String username;

    public List<ShareDevice> getDevices() {
        return devices;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setDevices(List<ShareDevice> devices) {
        this.devices = devices;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints user_id first, in a different order from the declarations, and renders devices
        // through the list's own toString.
        return "AcceptListBean{" +
                "user_id=" + user_id +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", remark='" + remark + '\'' +
                ", devices=" + devices +
                '}';
    }
}
