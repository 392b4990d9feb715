/*
 * Binds the title, tab strip and pager views of a PlayBackActivity to its fields, and clears those
 * fields again in unbind. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor searches any given root, and each lookup fails at once if its id is
 * missing or the view has another type. After unbind runs, a second call throws.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class PlayBackActivity_ViewBinding implements Unbinder {
    private PlayBackActivity target;

    @UiThread
    public PlayBackActivity_ViewBinding(PlayBackActivity target) {
        // The decor view is the top of the window's tree, so every view in the activity's layout
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
        this.target = target;

        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back_share, "field 'titleBack'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes unbind usable once only, and the check above catches any
        // repeated call.
        this.target = null;

        target.titleBack = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
