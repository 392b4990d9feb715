package com.example.zhidekan.smartlife.model2;

import com.galsania.net.SetValue;

import java.io.Serializable;

/**
 * 控制功能参数
 */
public class ModeItem implements Serializable {

    /**
     * 控制功能参数
     */
    @SetValue("mode")
    private int mode;

    /**
     * 控制功能参数描述
     */
    @SetValue("title")
    public String title;
}
