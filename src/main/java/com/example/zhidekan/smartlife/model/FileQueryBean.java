/*
 * Query result for one stored file: name, type and start and end times, each tagged with a
 * @SetValue key that differs from its field name. The times are stored as strings but read back as
 * longs.
 */
package com.example.zhidekan.smartlife.model;

import android.text.TextUtils;

import com.galsania.net.SetValue;

public class FileQueryBean {
  @SetValue("file_name")
  private String fileName;// 文件名字
  @SetValue("file_start_time")
  private String startTime;// 开始时间
  @SetValue("file_end_time")
  private String endTime;// 结束时间
  @SetValue("file_type")
  private String fileType;// 文件类型

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getFileName() {
    return fileName;
  }

  public String getFileType() {
    return fileType;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  /**
   * Parses the stored string on every call. Null or empty gives 0, "12345" gives 12345L, and
   * non-numeric text throws NumberFormatException.
   */
  public long getEndTime() {
    return TextUtils.isEmpty(endTime) ? 0 : Long.parseLong(endTime);
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  /**
   * Uses the same parsing as getEndTime, applied to startTime.
   */
  public long getStartTime() {
    return TextUtils.isEmpty(startTime) ? 0 : Long.parseLong(startTime);
  }
}
