/*
 * Serializable detail record for one member, with seven fields each tagged with a @SetValue key
 * equal to its name. Getters and setters follow the field names and only copy values. Compared
 * with MemberBean it adds remark and member_id, and has no call, self or own.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;

public class MemberInfoBean implements Serializable {

  @SetValue("id")
  private int id;
  @SetValue("member_name")
  private String member_name;
  @SetValue("remark")
  private String remark;
  @SetValue("permission")
  private int permission;
  /**
   * Kept apart from id; nothing here links or compares the two, and both read 0 until set.
   */
  @SetValue("member_id")
  private int member_id;
  @SetValue("nickname")
  private String nickname;
  @SetValue("profile")
  private String profile;

  public int getId() {
    return id;
  }

  public int getMember_id() {
    return member_id;
  }

  public String getMember_name() {
    return member_name;
  }

  public String getNickname() {
    return nickname;
  }

  public int getPermission() {
    return permission;
  }

  public String getProfile() {
    return profile;
  }

  public String getRemark() {
    return remark;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMember_id(int member_id) {
    this.member_id = member_id;
  }

  public void setMember_name(String member_name) {
    this.member_name = member_name;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setPermission(int permission) {
    this.permission = permission;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * Includes all seven fields. The four strings are quoted and the three ints are not, e.g. a null
   * profile prints as profile='null'.
   */
  @Override
  public String toString() {
    return "MemberInfoBean{"
        + "id="
        + id
        + ", member_name='"
        + member_name
        + '\''
        + ", remark='"
        + remark
        + '\''
        + ", permission="
        + permission
        + ", member_id="
        + member_id
        + ", nickname='"
        + nickname
        + '\''
        + ", profile='"
        + profile
        + '\''
        + '}';
  }
}
