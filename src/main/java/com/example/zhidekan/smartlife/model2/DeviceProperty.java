/*
 * Holds the property settings of one device function, filled from the key named in each SetValue
 * annotation. Every field is kept as a String, including the range bounds and spacing. It is
 * Serializable, since DeviceFunction holds one of these.
 */
package com.example.zhidekan.smartlife.model2;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class DeviceProperty implements Serializable {
    @SetValue("bool_0")
    private String bool_0;
    @SetValue("bool_1")
    private String bool_1;
    /**
     * The range bounds and spacing arrive as text, so any numeric use must parse them first.
     */
    @SetValue("range_end")
    private String range_end;
    @SetValue("range_start")
    private String range_start;
    @SetValue("spacing")
    private String spacing;
    @SetValue("unit")
    private String unit;
    /**
     * value is also a String, whatever the data type of the function it belongs to.
     */
    @SetValue("value")
    private String value;

    public String getBool_0() {
        return bool_0;
    }

    public String getBool_1() {
        return bool_1;
    }

    public String getRange_end() {
        return range_end;
    }

    public String getRange_start() {
        return range_start;
    }

    public String getSpacing() {
        return spacing;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setBool_0(String bool_0) {
        this.bool_0 = bool_0;
    }

    public void setBool_1(String bool_1) {
        this.bool_1 = bool_1;
    }

    public void setRange_end(String range_end) {
        this.range_end = range_end;
    }

    public void setRange_start(String range_start) {
        this.range_start = range_start;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
