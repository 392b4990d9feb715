/*
 * Serializable entry for a photo list that is either an image or a title row, told apart by type:
 * IMAGE (0) or TITLE (1). The no-argument constructor leaves every field at its default and relies
 * on setters. The two-argument constructor sets only modifyTime and type.
 */
package com.example.zhidekan.smartlife.model2;

import java.io.Serializable;

public class PhotoItem implements Serializable{

    private Long photoId;
    private String photoPath;
    private String photoName;
    private String modifyTime;
    private String duration;
    /**
     * Selection flag, false until setSelected is called; the getter is isSelected and the setter's
     * parameter is named selected.
     */
    private boolean isSelected;
    private int type;
    /**
     * A boxed Long, like photoId, so both are null until set, and unboxing either one while unset
     * throws a NullPointerException.
     */
    private Long lastTime;

    /**
     * Values for type; a new item has type 0, which equals IMAGE.
     */
    public static final int IMAGE = 0;
    public static final int TITLE = 1;


    public PhotoItem() {
    }
    public String getDuration() {
        return duration;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PhotoItem(String modifyTime, int type) {
        this.modifyTime = modifyTime;
        this.type = type;
    }
}
