/*
 * Fills DevicesBindActivity's view fields by looking up each view id in a source view and casting
 * it to the field's type. Utils.findRequiredViewAsType fails when a view is missing or has another
 * type, and names the field in its message. unbind clears the same fields so the activity no
 * longer holds its views.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class DevicesBindActivity_ViewBinding implements Unbinder {
    private DevicesBindActivity target;

    @UiThread
    public DevicesBindActivity_ViewBinding(DevicesBindActivity target) {
        // The one-argument form binds against the activity window's decor view, which holds the
        // whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesBindActivity_ViewBinding(DevicesBindActivity target, View source) {
        this.target = target;

        target.editDevicesText = Utils.findRequiredViewAsType(source, R.id.edt_devices_name, "field 'editDevicesText'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_room_list, "field 'recyclerView'", RecyclerView.class);
        target.textConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'textConfirm'", TextView.class);
        target.txtAddRoom = Utils.findRequiredViewAsType(source, R.id.txt_add_room, "field 'txtAddRoom'", TextView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.del_devices_name, "field 'imgDel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevicesBindActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editDevicesText = null;
        target.recyclerView = null;
        target.textConfirm = null;
        target.txtAddRoom = null;
        target.txtBack = null;
        target.txtTitle = null;
        target.imgDel = null;
    }
}
