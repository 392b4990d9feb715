/*
 * Serializable detail record for one device, with twenty-two fields each tagged with a @SetValue
 * key equal to its field name. Getters and setters copy values with no validation or conversion.
 * Ints default to 0 and strings and the list default to null until set. The liaison list holds
 * ModeBean entries, the same element type DevicesTypeBean uses. Timestamps stay as raw strings,
 * and nothing here parses or compares them. The list accessors hand over the stored reference
 * itself, so the bean and its callers share one list.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

/**
 * 设备详细信息
 */
public class DevicesDetailBean implements Serializable {

    /**
     * id, account_id, class_id, is_dev, status, is_sale, template_id and on_rack are plain ints,
     * so a missing value cannot be told apart from a real 0.
     */
    @SetValue("id")
    private int id;
    @SetValue("account_id")
    private int account_id;
    @SetValue("class_id")
    private int class_id;
    @SetValue("name")
    private String name;
    @SetValue("is_dev")
    private int is_dev;
    @SetValue("network")
    private String network;
    @SetValue("network_photo")
    private String network_photo;
    @SetValue("serial_number")
    private String serial_number;
    @SetValue("status")
    private int status;
    @SetValue("is_sale")
    private int is_sale;
    @SetValue("show_photo")
    private String show_photo;
    @SetValue("template_url")
    private String template_url;
    @SetValue("template_id")
    private int template_id;
    @SetValue("info")
    private String info;
    @SetValue("on_rack")
    private int on_rack;
    /**
     * verify_time, create_time and update_time are kept as strings; code that needs ordering must
     * parse them itself.
     */
    @SetValue("verify_time")
    private String verify_time;
    @SetValue("create_time")
    private String create_time;
    @SetValue("update_time")
    private String update_time;
    /**
     * List of ModeBean; null until setLiaison is called, so callers must check before iterating.
     */
    @SetValue("liaison")
    private List<ModeBean> liaison;
    /**
     * Declared as a String here, whereas DevicesTypeBean holds parent_id as an int, so values
     * cannot move between the two without conversion.
     */
    @SetValue("parent_id")
    private String parent_id;
    @SetValue("type")
    private String type;
    @SetValue("model")
    private String model;

    public int getAccount_id() {
        return account_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getIs_dev() {
        return is_dev;
    }

    public int getIs_sale() {
        return is_sale;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this bean.
     */
    public List<ModeBean> getLiaison() {
        return liaison;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public String getNetwork_photo() {
        return network_photo;
    }

    public int getOn_rack() {
        return on_rack;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getShow_photo() {
        return show_photo;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIs_dev(int is_dev) {
        this.is_dev = is_dev;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getLiaison.
     */
    public void setLiaison(List<ModeBean> liaison) {
        this.liaison = liaison;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetwork_photo(String network_photo) {
        this.network_photo = network_photo;
    }

    public void setOn_rack(int on_rack) {
        this.on_rack = on_rack;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setShow_photo(String show_photo) {
        this.show_photo = show_photo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    /**
     * Prints eighteen of the twenty-two fields; template_url, parent_id, type and model are left
     * out. liaison is rendered by the list's own toString, which calls ModeBean.toString for each
     * element, e.g. liaison=[ModeBean{id='1', name='a'}].
     */
    @Override
    public String toString() {
        return "DevicesDetailBean{" +
                "id=" + id +
                ", account_id=" + account_id +
                ", class_id=" + class_id +
                ", name='" + name + '\'' +
                ", is_dev=" + is_dev +
                ", network='" + network + '\'' +
                ", network_photo='" + network_photo + '\'' +
                ", liaison=" + liaison +
                ", serial_number='" + serial_number + '\'' +
                ", status=" + status +
                ", is_sale=" + is_sale +
                ", show_photo='" + show_photo + '\'' +
                ", template_id=" + template_id +
                ", info='" + info + '\'' +
                ", on_rack='" + on_rack +
                ", verify_time='" + verify_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
