/*
 * Carries one device record as plain fields. Most fields are tagged with @SetValue, and each key
 * string equals the field's own name, so a key is written exactly as that string even if the field
 * is renamed. The no-argument constructor seeds only switchStatus with "0". Every other String
 * starts null and every int starts 0 until a setter assigns it. Numeric keys such as classify_id,
 * permission, roomId and share are ints, while online and power_switch are Strings. toString gives
 * a single-line dump that covers most, but not all, fields.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

public class DeviceInfo2 extends BaseModel {
    @SetValue("class_id")
    private String class_id;
    @SetValue("class_name")
    private String class_name;
    /**
     * Being an int, an unset classify_id reads as 0, which cannot be told apart from a real 0.
     */
    @SetValue("classify_id")
    private int classify_id;
    @SetValue("device_id")
    private String device_id;
    @SetValue("device_name")
    private String device_name;
    @SetValue("device_type")
    private String device_type;
    @SetValue("group_name")
    private String group_name;
    @SetValue("icon")
    private String icon;
    @SetValue("image")
    private String image;
    @SetValue("network")
    private String network;
    @SetValue("network_photo")
    private String network_photo;
    @SetValue("network_str")
    private String network_str;
    @SetValue("online")
    private String online;
    @SetValue("permission")
    private int permission;
    @SetValue("power_switch")
    private String power_switch;
    @SetValue("product_id")
    private int product_id;
    @SetValue("product_name")
    private String product_name;
    /**
     * This key is camelCase "roomId", while the neighbouring room_name key uses an underscore; the
     * annotation string, not the Java name, carries that spelling.
     */
    @SetValue("roomId")
    private int roomId;
    @SetValue("room_name")
    private String room_name;
    @SetValue("scene_id")
    private int scene_id;
    @SetValue("scene_name")
    private String scene_name;
    @SetValue("serial_number")
    private String serial_number;
    @SetValue("share")
    private int share;
    private String switchStatus;
    @SetValue("template")
    private String template;
    @SetValue("template_url")
    private String template_url;
    /**
     * Holds a nested PowerSwitchRequest object rather than a plain value, and stays null until
     * setTmp_status assigns one.
     */
    @SetValue("tmp_status")
    private PowerSwitchRequest tmp_status;

    /**
     * Gives switchStatus its starting "0", so a fresh object returns "0" from getSwitchStatus and
     * toString prints switchStatus='0' rather than 'null'.
     */
    public DeviceInfo2() {
        switchStatus = "0";
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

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

    public String getNetwork() {
        return network;
    }

    public String getNetwork_photo() {
        return network_photo;
    }

    public String getNetwork_str() {
        return network_str;
    }

    /**
     * Returns text, not a boolean, so callers compare strings; it is null on a fresh object.
     */
    public String getOnline() {
        return online;
    }

    public int getPermission() {
        return permission;
    }

    /**
     * power_switch is kept apart from switchStatus; setting one leaves the other unchanged.
     */
    public String getPower_switch() {
        return power_switch;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getRoomId() {
        return roomId;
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

    public String getSerial_number() {
        return serial_number;
    }

    public int getShare() {
        return share;
    }

    /**
     * Unlike the other String getters, this returns "0" rather than null on a fresh object because
     * of the constructor.
     */
    public String getSwitchStatus() {
        return switchStatus;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplate_url() {
        return template_url;
    }

    /**
     * Returns the same PowerSwitchRequest reference that setTmp_status stored, so changes made
     * through it are seen by this object and its toString.
     */
    public PowerSwitchRequest getTmp_status() {
        return tmp_status;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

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

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetwork_photo(String network_photo) {
        this.network_photo = network_photo;
    }

    public void setNetwork_str(String network_str) {
        this.network_str = network_str;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch = power_switch;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setShare(int share) {
        this.share = share;
    }

    /**
     * Overwrites the constructor's "0"; passing null makes later getSwitchStatus calls return
     * null.
     */
    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public void setTmp_status(PowerSwitchRequest tmp_status) {
        this.tmp_status = tmp_status;
    }

    /**
     * Built by string concatenation, so a null field prints as the word null. For example, a fresh
     * object gives device_name='null', permission=0 and switchStatus='0'. tmp_status appears
     * through its own toString. The prefix reads DeviceInfo, and class_name, network,
     * network_photo, network_str, power_switch and product_name are not printed.
     */
    public String toString() {
        return "DeviceInfo{device_id='" + this.device_id + '\'' + ", device_name='" + this.device_name + '\'' + ", device_type='" + this.device_type + '\'' + ", image='" + this.image + '\'' + ", permission=" + this.permission + ", share=" + this.share + ", online='" + this.online + '\'' + ", group_name='" + this.group_name + '\'' + ", icon='" + this.icon + '\'' + ", template='" + this.template + '\'' + ", product_id=" + this.product_id + ", classify_id=" + this.classify_id + ", roomId=" + this.roomId + ", room_name='" + this.room_name + '\'' + ", scene_id=" + this.scene_id + ", scene_name='" + this.scene_name + '\'' + ", template_url='" + this.template_url + '\'' + ", tmp_status=" + this.tmp_status + ", class_id='" + this.class_id + '\'' + ", serial_number='" + this.serial_number + '\'' + ", switchStatus='" + this.switchStatus + '\'' + '}';
    }
}
