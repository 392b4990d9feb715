/*
 * Assigns and clears the title, back area and device list views of RoomsDeviceActivity. The
 * constructor looks them up under a root view, and unbind, which may be called only once, nulls
 * them.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class RoomsDeviceActivity_ViewBinding implements Unbinder {
    private RoomsDeviceActivity target;

    @UiThread
    public RoomsDeviceActivity_ViewBinding(RoomsDeviceActivity target) {
        // Uses the window's decor view as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomsDeviceActivity_ViewBinding(RoomsDeviceActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type raises an error naming the quoted field.
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.Recycler_devices, "field 'recyclerDevices'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomsDeviceActivity target = this.target;
        // The target is cleared on the first call, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.titleBack = null;
        // Nulling drops the activity's references to these views.
        target.recyclerDevices = null;
    }
}
