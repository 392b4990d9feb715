/*
 * Serializable scene entry holding an int, a name and tip text. It is built either by the
 * no-argument constructor plus setters, or by the two-argument constructor.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

/**
 * 场景信息
 */
public class SceneItem implements Serializable {

    private int imageView;
    private String txtSceneName;
    private String txtSceneTips;

    /**
     * Leaves the int at 0 and both strings null.
     */
    public SceneItem() {
    }


    public int getImageView() {
        return imageView;
    }

    public String getTxtSceneName() {
        return txtSceneName;
    }

    public String getTxtSceneTips() {
        return txtSceneTips;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

    public void setTxtSceneName(String txtSceneName) {
        this.txtSceneName = txtSceneName;
    }

    public void setTxtSceneTips(String txtSceneTips) {
        this.txtSceneTips = txtSceneTips;
    }

    /**
     * Sets only the int and the name; txtSceneTips stays null until setTxtSceneTips is called.
     */
    public SceneItem(int image, String name) {
        this.imageView = image;
        this.txtSceneName = name;
    }
}
