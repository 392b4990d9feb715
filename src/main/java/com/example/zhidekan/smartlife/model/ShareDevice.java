/*
 * Holds one shared device's id, name, type, icon, template URL, remark and share count as plain
 * fields, keyed by @SetValue strings equal to the field names. As a Serializable class it needs
 * every field to stay serializable, which the current String and int fields are. ShareList keeps
 * these objects in its devices list.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class ShareDevice implements Serializable {
    @SetValue("device_id")
    private String device_id;
    @SetValue("device_name")
    private String device_name;
    @SetValue("device_type")
    private String device_type;
    @SetValue("icon")
    private String icon;
    @SetValue("remark")
    private String remark;
    /**
     * The only numeric field, so an unset count reads as 0 rather than null.
     */
    @SetValue("share_cnt")
    private int share_cnt;
    @SetValue("template_url")
    private String template_url;

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getShare_cnt() {
        return this.share_cnt;
    }

    public String getTemplate_url() {
        return this.template_url;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShare_cnt(int share_cnt) {
        this.share_cnt = share_cnt;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    /**
     * Concatenates all seven fields and prints null Strings as the word null, for example
     * device_name='null'. For standard list classes, ShareList's toString embeds this text for
     * each device.
     */
    public String toString() {
        return "ShareDevicesBean{device_id='" + this.device_id + '\'' + ", device_name='" + this.device_name + '\'' + ", device_type='" + this.device_type + '\'' + ", share_cnt=" + this.share_cnt + ", icon='" + this.icon + '\'' + ", template_url='" + this.template_url + '\'' + ", remark='" + this.remark + '\'' + '}';
    }
}
