/*
 * Routes the back key from an Activity to its fragments. interceptBackPress offers the key to each
 * top-level fragment that implements the listener and is visible, and stops at the first one that
 * consumes it. handleBack pops one level from a fragment's child back stack.
 */
package com.example.zhidekan.smartlife.file;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.zhidekan.smartlife.listener.OnBackPressedListener;

/**
 * 返回键在 Activity 与 Fragment 之间的传递
 */
public class ActivityUtils {

    /**
     * 把返回键交给可见的、实现了 OnBackPressedListener 的 Fragment；有一个消费了就返回 true
     */
    public static boolean interceptBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are asked in the manager's list order; a listener that returns false lets
            // the search continue to the next fragment.
            if (fragment instanceof OnBackPressedListener && fragment.isVisible()
                    && fragment.getUserVisibleHint()
                    && ((OnBackPressedListener) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fragment 默认的返回处理：子 Fragment 回退栈不空时弹出一层并返回 true，否则返回 false 交给 Activity
     */
    public static boolean handleBack(Fragment fragment) {
        FragmentManager manager = fragment.getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleBackPressed(Fragment fragment) {
        return handleBack(fragment);
    }
}
