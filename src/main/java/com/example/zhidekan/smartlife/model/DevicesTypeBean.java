/*
 * Serializable device type entry: ids, an ordering number, name, picture, program, two timestamp
 * strings and a list of ModeBean modes. Each field has a @SetValue key equal to its name.
 * Accessors copy values unchanged, and the list passes through by reference.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

public class DevicesTypeBean implements Serializable {

  @SetValue("id")
  private int id;
  /**
   * An int here, while DevicesDetailBean stores parent_id as a String.
   */
  @SetValue("parent_id")
  private int parent_id;
  @SetValue("no")
  private int no;
  @SetValue("name")
  private String name;
  @SetValue("picture")
  private String picture;
  @SetValue("program")
  private String program;
  @SetValue("created_at")
  private String created_at;
  @SetValue("updated_at")
  private String updated_at;
  /**
   * null until setMode is called. getMode and setMode pass the same list reference without
   * copying, so edits made through either are shared.
   */
  @SetValue("mode")
  private List<ModeBean> mode;

  public String getCreated_at() {
    return created_at;
  }

  public int getId() {
    return id;
  }

  public List<ModeBean> getMode() {
    return mode;
  }

  public String getName() {
    return name;
  }

  public int getNo() {
    return no;
  }

  public int getParent_id() {
    return parent_id;
  }

  public String getPicture() {
    return picture;
  }

  public String getProgram() {
    return program;
  }

  public String getUpdated_at() {
    return updated_at;
  }

  public void setCreated_at(String created_at) {
    this.created_at = created_at;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMode(List<ModeBean> mode) {
    this.mode = mode;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNo(int no) {
    this.no = no;
  }

  public void setParent_id(int parent_id) {
    this.parent_id = parent_id;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public void setProgram(String program) {
    this.program = program;
  }

  public void setUpdated_at(String updated_at) {
    this.updated_at = updated_at;
  }

  /**
   * Covers all nine fields. mode is printed through the list's toString, which calls
   * ModeBean.toString per element, e.g. mode=[ModeBean{id='3', name='a'}]. A null list prints as
   * mode=null.
   */
  @Override
  public String toString() {
    return "DevicesTypeBean{"
        +
        "id="
        + id
        +
        ", parent_id="
        + parent_id
        +
        ", no="
        + no
        +
        ", name='"
        + name
        + '\''
        +
        ", picture='"
        + picture
        + '\''
        +
        ", mode="
        + mode
        +
        ", program='"
        + program
        + '\''
        +
        ", created_at='"
        + created_at
        + '\''
        +
        ", updated_at='"
        + updated_at
        + '\''
        +
        '}';
  }
}
