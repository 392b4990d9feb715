/*
 * Binds an SdCardSaveActivity's back-button container and title text to its fields, and nulls them
 * again in unbind. Each lookup throws if its id is missing or has another type. The
 * single-argument form searches the whole window, and after one unbind a second call throws.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class SdCardSaveActivity_ViewBinding implements Unbinder {
    private SdCardSaveActivity target;

    @UiThread
    public SdCardSaveActivity_ViewBinding(SdCardSaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SdCardSaveActivity_ViewBinding(SdCardSaveActivity target, View source) {
        this.target = target;

        // This is the same title_back view whose click the activity routes to onBackPressed.
        target.rltTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltTitleBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SdCardSaveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target reference lets the activity be released, and it marks this binder as
        // used up.
        this.target = null;

        target.rltTitleBack = null;
        target.txtTitle = null;
    }
}
