/*
 * Same pass-through to widget.ToastUtils.showToast as TipUtils, under the name show.
 */
package com.example.zhidekan.smartlife.file;

import com.example.zhidekan.smartlife.widget.ToastUtils;

/**
 * 提示，交给 widget.ToastUtils 显示
 */
public class ToastHelper {

    public static void show(String msg) {
        ToastUtils.showToast(msg);
    }
}
