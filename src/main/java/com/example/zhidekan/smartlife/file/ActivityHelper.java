/*
 * Static helpers shared by pages: a global one-second click throttle, closing every page except
 * the home page and the current one through ActivityStack, and a network check against the
 * application context.
 */
package com.example.zhidekan.smartlife.file;

import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;

import app.net.util.NetworkUtil;

/**
 * 点击节流、结束其他页面和网络检查
 */
public class ActivityHelper {

    /**
     * 两次点击至少相隔这么久（毫秒）才放行
     */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Shared by every caller, so a click anywhere within a second of the last allowed click is
     * refused; it is guarded by the class lock.
     */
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

    /**
     * 结束首页和当前页面（调用方）之外的所有页面：调用方打开的页面返回到调用方，调用方再返回到首页
     */
    public static void finishAll() {
        ActivityStack stack = ActivityStack.getInstance();
        // currentActivity() is null when the stack is empty, so this needs at least one open page.
        stack.finishAllExcept(new Class[]{HomeActivity.class, stack.currentActivity().getClass()});
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(ProjectContext.instance);
    }
}
