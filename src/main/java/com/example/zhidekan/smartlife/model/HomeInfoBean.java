/*
 * Serializable summary of one home: id, name, address, coordinate string, remark, device count and
 * an own value. Each field is public and tagged with a @SetValue key equal to its name, and it is
 * also exposed through accessors that only copy values. The three int fields read 0 until set.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 家庭简要信息
 */
public class HomeInfoBean implements Serializable {

  @SetValue("home_id")
  public int home_id;
  @SetValue("home_name")
  public String home_name;
  @SetValue("address")
  public String address;
  @SetValue("coordinate")
  public String coordinate;
  @SetValue("remark")
  public String remark;
  /**
   * A stored count, not computed here; it is not checked against any device list.
   */
  @SetValue("device_count")
  public int device_count;
  /**
   * A plain int with no range check; setOwn keeps whatever value it is given.
   */
  @SetValue("own")
  public int own;

  public String getAddress() {
    return address;
  }

  public String getCoordinate() {
    return coordinate;
  }

  public int getDevice_count() {
    return device_count;
  }

  public int getHome_id() {
    return home_id;
  }

  public String getHome_name() {
    return home_name;
  }

  public int getOwn() {
    return own;
  }

  public String getRemark() {
    return remark;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCoordinate(String coordinate) {
    this.coordinate = coordinate;
  }

  public void setDevice_count(int device_count) {
    this.device_count = device_count;
  }

  public void setHome_id(int home_id) {
    this.home_id = home_id;
  }

  public void setHome_name(String home_name) {
    this.home_name = home_name;
  }

  public void setOwn(int own) {
    this.own = own;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * Lists all seven fields, printing own before device_count rather than in declaration order.
   * Strings are quoted and ints are not, so a null address prints as address='null'.
   */
  @Override
  public String toString() {
    return "HomeInfoBean{"
        +
        "home_id="
        + home_id
        +
        ", home_name='"
        + home_name
        + '\''
        +
        ", address='"
        + address
        + '\''
        +
        ", coordinate='"
        + coordinate
        + '\''
        +
        ", remark='"
        + remark
        + '\''
        +
        ", own="
        + own
        +
        ", device_count="
        + device_count
        +
        '}';
  }
}
