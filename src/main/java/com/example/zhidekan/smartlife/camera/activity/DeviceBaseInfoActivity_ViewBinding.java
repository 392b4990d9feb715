/*
 * Binds DeviceBaseInfoActivity's twelve view fields in the ButterKnife style. The constructor
 * finds each id under a source view, by default the window's decor view, and assigns it to the
 * matching field. unbind nulls every field and drops the reference to the activity.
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

public class DeviceBaseInfoActivity_ViewBinding implements Unbinder {
    private DeviceBaseInfoActivity target;

    @UiThread
    public DeviceBaseInfoActivity_ViewBinding(DeviceBaseInfoActivity target) {
        // Uses the decor view so the lookups cover the whole window, which requires the content
        // view to be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceBaseInfoActivity_ViewBinding(DeviceBaseInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field when the id is missing or the view is
        // not the stated type. The ids and classes here must therefore stay in step with the
        // layout and the @BindView fields.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltDeviceName = Utils.findRequiredViewAsType(source, R.id.rlt_devices_name, "field 'rltDeviceName'", RelativeLayout.class);
        target.rltRoom = Utils.findRequiredViewAsType(source, R.id.rlt_room, "field 'rltRoom'", RelativeLayout.class);
        target.rltUuid = Utils.findRequiredViewAsType(source, R.id.rlt_uuid, "field 'rltUuid'", RelativeLayout.class);
        target.rltIp = Utils.findRequiredViewAsType(source, R.id.rlt_ip, "field 'rltIp'", RelativeLayout.class);
        target.rltMac = Utils.findRequiredViewAsType(source, R.id.rlt_mac, "field 'rltMac'", RelativeLayout.class);
        target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtDeviceName'", TextView.class);
        target.txtRoomName = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'txtRoomName'", TextView.class);
        target.txtUuidName = Utils.findRequiredViewAsType(source, R.id.txt_uuid_name, "field 'txtUuidName'", TextView.class);
        target.txtIpName = Utils.findRequiredViewAsType(source, R.id.txt_ip_name, "field 'txtIpName'", TextView.class);
        target.txtMacName = Utils.findRequiredViewAsType(source, R.id.txt_mac_name, "field 'txtMacName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBaseInfoActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target before it nulls the view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.txtTitle = null;
        target.rltDeviceName = null;
        target.rltRoom = null;
        target.rltUuid = null;
        target.rltIp = null;
        target.rltMac = null;
        target.txtDeviceName = null;
        target.txtRoomName = null;
        target.txtUuidName = null;
        target.txtIpName = null;
        target.txtMacName = null;
    }
}
