/*
 * Binds the activity's error tip and retry TextViews by resource id when constructed, and clears
 * both when unbound. The one-argument constructor searches the window's decor view.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class NVRInfoActivity_ViewBinding implements Unbinder {
    private NVRInfoActivity target;

    @UiThread
    public NVRInfoActivity_ViewBinding(NVRInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NVRInfoActivity_ViewBinding(NVRInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the view tree or is not a
        // TextView.
        target.mErrTips = Utils.findRequiredViewAsType(source, R.id.VideoPlayer_Error_Tips, "field 'mErrTips'", TextView.class);
        target.mErrRetry = Utils.findRequiredViewAsType(source, R.id.VideoPlayer_Error_Retry, "field 'mErrRetry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NVRInfoActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrTips = null;
        target.mErrRetry = null;
    }
}
