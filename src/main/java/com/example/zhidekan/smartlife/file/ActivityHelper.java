package com.example.zhidekan.smartlife.file;

import com.example.zhidekan.smartlife.base.ProjectContext;

import app.net.util.NetworkUtil;

/**
 * 点击节流、结束所有页面和网络检查
 */
public class ActivityHelper {

    /**
     * 两次点击至少相隔这么久（毫秒）才放行
     */
    private static final long CLICK_INTERVAL = 1000;

    private static long lastClickTime;

    /**
     * 距上次放行的点击已超过 CLICK_INTERVAL 时返回 true 并记下这次点击
     */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 与 isClickAllowed 相同：返回 true 时这次点击放行
     */
    public static boolean isFastClick() {
        return isClickAllowed();
    }

    public static void finishAll() {
        ActivityStack.getInstance().finishAllActivities();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(ProjectContext.instance);
    }
}
