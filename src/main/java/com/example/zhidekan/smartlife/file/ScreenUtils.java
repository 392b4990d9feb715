/*
 * Converts dp and sp to whole pixels through TypedValue.applyDimension and reports the display's
 * pixel size. Overloads with a Context use that context's metrics; the others use
 * Resources.getSystem().
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp 与 px 的换算和屏幕尺寸。不带 Context 的方法按系统显示密度换算。
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int sp2px(float sp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int toPx(DisplayMetrics metrics, int unit, float value) {
        // applyDimension returns a float and Math.round takes the nearest int: 10 dp at density
        // 2.75 is 27.5, rounded to 28.
        return Math.round(TypedValue.applyDimension(unit, value, metrics));
    }
}
