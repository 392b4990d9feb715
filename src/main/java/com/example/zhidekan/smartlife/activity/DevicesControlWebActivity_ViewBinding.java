/*
 * Fills DevicesControlWebActivity's view fields, including the CustomWebView, by looking up each
 * view id in a source view and casting it to the field's type. A missing or mistyped view makes
 * the lookup fail with the field's name. unbind clears these fields once.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class DevicesControlWebActivity_ViewBinding implements Unbinder {
    private DevicesControlWebActivity target;

    @UiThread
    public DevicesControlWebActivity_ViewBinding(DevicesControlWebActivity target) {
        // Binds against the activity window's decor view, which holds the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesControlWebActivity_ViewBinding(DevicesControlWebActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.Browser_PB, "field 'progressBar'", ProgressBar.class);
        target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web, "field 'customWebView'", CustomWebView.class);
        target.txtWIfi = Utils.findRequiredViewAsType(source, R.id.txt_wifi, "field 'txtWIfi'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesControlWebActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.customWebView = null;
        target.txtWIfi = null;
        target.txtTitle = null;
        target.rltBack = null;
        target.bar = null;
    }
}
