/*
 * Serializable record of a shared device and a user tied to that share. It has ten public fields,
 * each tagged with a @SetValue key spelled the same as the field. Getters and setters only copy
 * values in and out, with no validation, so writing a field directly and calling its setter have
 * the same effect. The two int fields, share_status and user_id, read 0 if never set; the eight
 * String fields read null.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 分享设备
 */
public class DeviceShareBean implements Serializable {

    /**
     * Each key below repeats its field name, so renaming a field does not change its key unless
     * the annotation string is edited too.
     */
    @SetValue("device_id")
    public String device_id;
    @SetValue("device_name")
    public String device_name;
    @SetValue("device_type")
    public String device_type;
    @SetValue("icon")
    public String icon;
    @SetValue("template_url")
    public String template_url;
    @SetValue("remark")
    public String remark;
    /**
     * A plain int with no range check; any value passed to setShare_status is kept as is.
     */
    @SetValue("share_status")
    public int share_status;
    @SetValue("user_id")
    public int user_id;
    @SetValue("username")
    public String username;
    @SetValue("nickname")
    public String nickname;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public int getShare_status() {
        return share_status;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public int getUser_id() {
        return user_id;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds a one-line dump of all ten fields in declaration order. Strings are wrapped in single
     * quotes and ints are not; a null string prints as the text null, e.g. icon='null'.
     */
    @Override
    public String toString() {
        return "SystemNewsBean{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", icon='" + icon + '\'' +
                ", template_url='" + template_url + '\'' +
                ", remark='" + remark + '\'' +
                ", share_status=" + share_status +
                ", user_id=" + user_id +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
