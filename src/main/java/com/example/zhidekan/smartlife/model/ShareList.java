/*
 * Groups a home id and name and a room id and name with a list of ShareDevice entries, each field
 * keyed by a @SetValue string equal to its name. Being Serializable, it serializes only if the
 * list and its ShareDevice elements do too.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

public class ShareList implements Serializable {
    @SetValue("devices")
    private List<ShareDevice> devices;
    @SetValue("home_id")
    private int home_id;
    @SetValue("home_name")
    private String home_name;
    @SetValue("room_id")
    private int room_id;
    @SetValue("room_name")
    private String room_name;

    public List<ShareDevice> getDevices() {
        return this.devices;
    }

    public int getHome_id() {
        return this.home_id;
    }

    public String getHome_name() {
        return this.home_name;
    }

    public int getRoom_id() {
        return this.room_id;
    }

    public String getRoom_name() {
        return this.room_name;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getDevices and toString.
     */
    public void setDevices(List<ShareDevice> devices) {
        this.devices = devices;
    }

    public void setHome_id(int home_id) {
        this.home_id = home_id;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    /**
     * Inlines devices through the list's own toString, which for standard list classes prints each
     * ShareDevice's toString in brackets; a null list prints as null.
     */
    public String toString() {
        return "ShareListBean{room_id=" + this.room_id + ", room_name='" + this.room_name + '\'' + ", home_id=" + this.home_id + ", home_name='" + this.home_name + '\'' + ", devices=" + this.devices + '}';
    }
}
