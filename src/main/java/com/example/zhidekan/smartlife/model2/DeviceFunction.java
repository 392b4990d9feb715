/*
 * Describes one function of a device as mapped from a response. It holds an id, a name, a slug, a
 * data type code with its description, a remark, a nested DeviceProperty and a nested ModeItem for
 * transfer_type. Each field is filled from the key in its SetValue annotation. It is Serializable,
 * like ProductInfo, whose function list holds these objects.
 */
package com.example.zhidekan.smartlife.model2;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class DeviceFunction implements Serializable {
    @SetValue("data_type")
    private int data_type;
    @SetValue("data_type_description")
    private String data_type_description;
    @SetValue("func_id")
    private int func_id;
    @SetValue("name")
    private String name;
    /**
     * A nested object built from the "property" entry; its string fields hold bool_0, bool_1, the
     * range bounds, spacing, unit and value.
     */
    @SetValue("property")
    private DeviceProperty property;
    @SetValue("property_description")
    private String property_description;
    @SetValue("remark")
    private String remark;
    @SetValue("slug")
    private String slug;
    /**
     * The "transfer_type" key maps to a ModeItem, so this value is read as a nested object with a
     * mode and a title, not as a plain number.
     */
    @SetValue("transfer_type")
    private ModeItem transfer_type;

    public int getData_type() {
        return data_type;
    }

    public String getData_type_description() {
        return data_type_description;
    }

    public int getFunc_id() {
        return func_id;
    }

    public String getName() {
        return name;
    }

    public DeviceProperty getProperty() {
        return property;
    }

    public String getProperty_description() {
        return property_description;
    }

    public String getRemark() {
        return remark;
    }

    public String getSlug() {
        return slug;
    }

    public ModeItem getTransfer_type() {
        return transfer_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setData_type_description(String data_type_description) {
        this.data_type_description = data_type_description;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty(DeviceProperty property) {
        this.property = property;
    }

    public void setProperty_description(String property_description) {
        this.property_description = property_description;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTransfer_type(ModeItem transfer_type) {
        this.transfer_type = transfer_type;
    }
}
