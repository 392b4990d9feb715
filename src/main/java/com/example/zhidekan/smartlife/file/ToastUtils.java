package com.example.zhidekan.smartlife.file;

/**
 * widget.ToastUtils 的提示（showToast 继承自它），加上调用处用的 show 名字
 */
public class ToastUtils extends com.example.zhidekan.smartlife.widget.ToastUtils {

    public static void show(String msg) {
        showToast(msg);
    }
}
