/*
 * Connects AgreeActivity's progress bar and CustomWebView fields to their views by id, from the
 * decor view or a given root. unbind drops the target and nulls both fields, and throws if called
 * twice.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class AgreeActivity_ViewBinding implements Unbinder {
    private AgreeActivity target;

    @UiThread
    public AgreeActivity_ViewBinding(AgreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreeActivity_ViewBinding(AgreeActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_question, "field 'progressBar'", ProgressBar.class);
        target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_question, "field 'customWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.customWebView = null;
    }
}
