/*
 * Carries one power switch value under the key power_switch_1. getPower_switch and setPower_switch
 * read and write that single public field, and toString labels the value ReqAction.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class PowerSwitchRequest implements Serializable {

    @SetValue("power_switch_1")
    public String power_switch_1;

    public String getPower_switch() {
        return power_switch_1;
    }

    public void setPower_switch(String power_switch) {
        this.power_switch_1 = power_switch;
    }

    @Override
    public String toString() {
        return "ReqAction{" +
                "power_switch_1='" + power_switch_1 + '\'' +
                '}';
    }
}
