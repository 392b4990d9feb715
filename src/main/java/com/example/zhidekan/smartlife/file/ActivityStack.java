/*
 * Keeps a singleton stack of open Activities, with every mutating and reading method synchronized
 * on it. The bulk finish methods loop over a copy, because finishActivity removes entries from the
 * live stack during the loop. finishActivity calls finish() only when the Activity is not already
 * finishing, so it can also run for an Activity that is being destroyed.
 */
package com.example.zhidekan.smartlife.file;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 打开着的 Activity 栈。BaseActivity 在 onCreate 里 push，在 onDestroy 里用 finishActivity 出栈。
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * 栈顶的 Activity；栈空时为 null
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * 出栈，还没有结束的就结束它
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Activity does not override equals, so this removes that exact instance, once. An
        // Activity missing from the stack is still finished.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishActivitiesByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束除了给出的这些类以外的所有 Activity
     */
    public synchronized void finishAllExcept(Class<?>[] classes) {
        List<Class<?>> keep = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            // Matching is on the exact class, so subclasses of a kept class are still finished.
            if (!keep.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * 退出应用：结束所有 Activity
     */
    public void exitApp() {
        finishAllActivities();
    }
}
