/*
 * Holds one device's listing data: ids, name and type, image and icon, the permission, share and
 * online values, group, room and scene, and template details. Every field carries a @SetValue key
 * spelled the same as the field itself, which ties the field to that key. The getters and setters
 * read and write the fields directly with no checks, and toString prints every field on one line.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {

    @SetValue("device_id")
    private String device_id;

    @SetValue("device_name")
    private String device_name;

    @SetValue("device_type")
    private String device_type;

    @SetValue("image")
    private String image;

    /**
     * The permission, share and online values are stored as plain ints; if one is never set it
     * stays 0.
     */
    @SetValue("permission")
    private int permission;

    @SetValue("share")
    private int share;

    @SetValue("online")
    private int online;

    @SetValue("group_name")
    private String group_name;

    @SetValue("icon")
    private String icon;

    @SetValue("template")
    private String template;

    /**
     * Product, classify, room and scene ids are ints, while device_id is a String.
     */
    @SetValue("product_id")
    private int product_id;

    @SetValue("classify_id")
    private int classify_id;

    @SetValue("room_id")
    private int room_id;

    @SetValue("room_name")
    private String room_name;

    @SetValue("scene_id")
    private int scene_id;

    @SetValue("scene_name")
    private String scene_name;

    @SetValue("template_url")
    private String template_url;

    /**
     * Getters return the stored values unchanged; string fields are null and int fields are 0
     * until they are set.
     */
    public int getClassify_id() {
        return classify_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getOnline() {
        return online;
    }

    public int getPermission() {
        return permission;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getScene_id() {
        return scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public int getShare() {
        return share;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplate_url() {
        return template_url;
    }

    /**
     * Setters store whatever they are given, including null strings and any int value.
     */
    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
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

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    @Override
    public String toString() {
        // The printed label is MyDevicesInfoBean. String fields appear in single quotes and int
        // fields appear bare, so an unset string prints as 'null' inside quotes.
        return "MyDevicesInfoBean{" +
                "device_id='" + device_id + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_type='" + device_type + '\'' +
                ", image='" + image + '\'' +
                ", permission=" + permission +
                ", share=" + share +
                ", online=" + online +
                ", group_name='" + group_name + '\'' +
                ", icon='" + icon + '\'' +
                ", template='" + template + '\'' +
                ", product_id=" + product_id +
                ", classify_id=" + classify_id +
                ", room_id=" + room_id +
                ", room_name='" + room_name + '\'' +
                ", scene_id=" + scene_id +
                ", scene_name='" + scene_name + '\'' +
                ", template_url='" + template_url + '\'' +
                '}';
    }
}
