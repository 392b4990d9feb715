/*
 * Static UI helpers that resolve strings, dimensions and colors against the application context
 * held in ProjectContext.instance, and show toasts on the main thread.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.widget.ToastUtils;

/**
 * 界面相关的小工具：提示、应用 Context、资源尺寸和颜色
 */
public class ViewUtils {

    /**
     * 在主线程弹出提示，其他线程调用时转到主线程
     */
    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showToast(msg);
        } else {
            // From any other thread the toast is posted to the main looper and shown later, so the
            // call returns before the toast appears.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(msg));
        }
    }

    public static void showToast(int resId) {
        // The string is resolved on the calling thread; only showing the toast moves to the main
        // thread.
        showToast(getContext().getString(resId));
    }

    public static void showStringToast(int resId) {
        showToast(resId);
    }

    public static Context getContext() {
        return ProjectContext.instance;
    }

    /**
     * dimen 资源换算成的像素值
     */
    public static float getDimension2(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getColor2(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
