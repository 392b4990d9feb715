package com.example.zhidekan.smartlife.file;

import android.content.Context;

/**
 * ScreenUtils 的换算，加上调用处用的 dip2px 名字（dpToPx、dp2px 继承自 ScreenUtils）
 */
public class DensityUtils2 extends ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
