/*
 * Overrides the brightness of one Activity's window only, leaving the system setting alone.
 */
package com.example.zhidekan.smartlife.file;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 调整当前窗口的亮度
 */
public class BrightnessUtil {

    /**
     * brightness 取 0～255，只作用于这个 Activity 的窗口
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales to 0..1: 255 gives 1.0, and 128 gives about 0.502.
        lp.screenBrightness = brightness / 255.0F;
        activity.getWindow().setAttributes(lp);
    }
}
