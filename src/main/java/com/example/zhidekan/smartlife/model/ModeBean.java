/*
 * Serializable id and name pair, both Strings tagged with @SetValue keys. It is used as the list
 * element in DevicesDetailBean and DevicesTypeBean.
 */
package com.example.zhidekan.smartlife.model;

import com.galsania.net.SetValue;

public class ModeBean implements java.io.Serializable {

  @SetValue("id")
  private String id;
  @SetValue("name")
  private String name;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * Both fields are quoted; a null name prints as name='null'.
   */
  @Override
  public String toString() {
    return "ModeBean{"
        + "id='"
        + id
        + '\''
        + ", name='"
        + name
        + '\''
        + '}';
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
