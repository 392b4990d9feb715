/*
 * Wraps a single power_switch string, which is reachable both as a public field and through its
 * accessors.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 判断当前是开关还是关闭
 */

public class PowerSwitchBean implements Serializable{
    public String power_switch;

    public String getPower_switch() {
        return power_switch;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch = power_switch;
    }

    @Override
    public String toString() {
        // Prints under the label "ActionBean" rather than the class name.
        return "ActionBean{" +
                "power_switch='" + power_switch + '\'' +
                '}';
    }
}
