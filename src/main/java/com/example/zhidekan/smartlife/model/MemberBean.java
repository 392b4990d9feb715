/*
 * Serializable record of one home member, with eight fields each tagged with a @SetValue key equal
 * to its name. Getters and setters copy values unchanged. The member_name field is exposed as
 * getUsername and setUsername rather than under its own name, so callers looking for member_name
 * must use those.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class MemberBean implements Serializable {

  @SetValue("id")
  private int id;
  @SetValue("nickname")
  private String nickname;
  @SetValue("member_name")
  private String member_name;
  @SetValue("call")
  private String call;
  @SetValue("profile")
  private String profile;
  @SetValue("permission")
  private int permission;
  /**
   * self and own are plain ints that read 0 until set. No value range is enforced.
   */
  @SetValue("self")
  private int self;
  @SetValue("own")
  private int own;

  public String getCall() {
    return call;
  }

  public int getId() {
    return id;
  }

  public String getNickname() {
    return nickname;
  }

  public int getOwn() {
    return own;
  }

  public int getPermission() {
    return permission;
  }

  public String getProfile() {
    return profile;
  }

  public int getSelf() {
    return self;
  }

  /**
   * Returns member_name. There is no getMember_name, so the key member_name and this accessor name
   * differ.
   */
  public String getUsername() {
    return member_name;
  }

  public void setCall(String call) {
    this.call = call;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setOwn(int own) {
    this.own = own;
  }

  public void setPermission(int permission) {
    this.permission = permission;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  public void setSelf(int self) {
    this.self = self;
  }

  /**
   * Writes member_name, the same field that getUsername reads.
   */
  public void setUsername(String username) {
    this.member_name = username;
  }

  /**
   * Prints seven of the eight fields; self is not included. Strings are quoted, so a null call
   * prints as call='null'.
   */
  @Override
  public String toString() {
    return "MemberBean{"
        + "id="
        + id
        + ", nickname='"
        + nickname
        + '\''
        + ", member_name='"
        + member_name
        + '\''
        + ", call='"
        + call
        + '\''
        + ", profile='"
        + profile
        + '\''
        + ", permission="
        + permission
        + ", own="
        + own
        + '}';
  }
}
