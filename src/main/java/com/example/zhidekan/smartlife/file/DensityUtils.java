/*
 * Lets callers turn dp into pixels under three names, each passing straight to the inherited
 * dpToPx, and reads the system status bar height by resource name, so the value follows the
 * running device rather than a fixed number.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;

/**
 * 与 DensityUtils2 相同的换算，加上调用处用的 dp、dipToPx 名字和状态栏高度
 */
public class DensityUtils extends DensityUtils2 {

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * 系统 status_bar_height 尺寸；取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no resource has that name, so the resId > 0 test is the
        // only check needed before reading the size.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
