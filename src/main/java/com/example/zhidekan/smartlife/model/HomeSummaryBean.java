/*
 * Serializable home overview: name, address, own value, room and device counts, and a list of
 * MemberBean members. Each field has a @SetValue key equal to its name. Accessors copy values as
 * is. There is no toString override, so printing an instance gives Object's default class-and-hash
 * text.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

public class HomeSummaryBean implements Serializable {

  @SetValue("home_name")
  private String home_name;
  @SetValue("address")
  private String address;
  @SetValue("own")
  private int own;
  /**
   * room_count and device_count are stored numbers; nothing here derives them from the member list
   * or elsewhere.
   */
  @SetValue("room_count")
  private int room_count;
  @SetValue("device_count")
  private int device_count;
  /**
   * List of MemberBean; null until set. getMember returns this same reference, so changes made by
   * callers alter this bean.
   */
  @SetValue("member")
  private List<MemberBean> member;

  public String getAddress() {
    return address;
  }

  public int getDevice_count() {
    return device_count;
  }

  public String getHome_name() {
    return home_name;
  }

  public List<MemberBean> getMember() {
    return member;
  }

  public int getOwn() {
    return own;
  }

  public int getRoom_count() {
    return room_count;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setDevice_count(int device_count) {
    this.device_count = device_count;
  }

  public void setHome_name(String home_name) {
    this.home_name = home_name;
  }

  public void setMember(List<MemberBean> member) {
    this.member = member;
  }

  public void setOwn(int own) {
    this.own = own;
  }

  public void setRoom_count(int room_count) {
    this.room_count = room_count;
  }
}
