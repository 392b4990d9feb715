/*
 * Describes one room: its id, owning home id, name, remark and device count. Each field carries a
 * @SetValue key equal to its name, and the accessors copy values unchanged.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 房间信息
 */

public class RoomInfo implements Serializable {
    /**
     * Unlike the other fields this one is public, so it can be read or changed without going
     * through the accessors.
     */
    @SetValue("device_count") public  int device_count;
    @SetValue("home_id") private int home_id;
    @SetValue("remark") private String remark;
    /**
     * The ids are primitive int, so a room built without values reports 0 for them rather than
     * null.
     */
    @SetValue("room_id") private int room_id;
    @SetValue("room_name") private String room_name;

    public int getDevice_count() {
        return device_count;
    }
    public int getHome_id() {
        return home_id;
    }
    public String getRemark() {
        return remark;
    }
    public int getRoom_id() {
        return room_id;
    }
    public String getRoom_name() {
        return room_name;
    }
    public void setDevice_count(int device_count) {
        this.device_count = device_count;
    }
    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    @Override
    public String toString() {
        // Prints device_count inside quotes even though it is an int, so a count of 3 appears as
        // '3'.
        return "RoomInfoBean{" +
                "room_id=" + room_id +
                ", home_id=" + home_id +
                ", room_name='" + room_name + '\'' +
                ", remark='" + remark + '\'' +
                ", device_count='" + device_count + '\'' +
                '}';
    }
}
