/*
 * Looks up the required view with id webView and stores it in the activity's mWebView field; the
 * one-argument constructor searches the window's decor view. unbind clears that field and drops
 * the activity reference.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class DeviceSettingsH5Activity_ViewBinding implements Unbinder {
    private DeviceSettingsH5Activity target;

    @UiThread
    public DeviceSettingsH5Activity_ViewBinding(DeviceSettingsH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceSettingsH5Activity_ViewBinding(DeviceSettingsH5Activity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field \'mWebView\'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSettingsH5Activity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
