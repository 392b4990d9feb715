/*
 * Connects the four input and button views of AddZktAllDevicesActivity to its fields by id, from
 * the decor view or a given root. unbind drops the target and then nulls those fields.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AddZktAllDevicesActivity_ViewBinding implements Unbinder {
    private AddZktAllDevicesActivity target;

    @UiThread
    public AddZktAllDevicesActivity_ViewBinding(AddZktAllDevicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddZktAllDevicesActivity_ViewBinding(AddZktAllDevicesActivity target, View source) {
        this.target = target;

        target.edtIp = Utils.findRequiredViewAsType(source, R.id.admin_ip, "field 'edtIp'", EditText.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.admin_account, "field 'edtAccount'", EditText.class);
        target.edtPsw = Utils.findRequiredViewAsType(source, R.id.admin_psw, "field 'edtPsw'", EditText.class);
        target.txtBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'txtBind'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddZktAllDevicesActivity target = this.target;
        // A null target means unbind has already run, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtIp = null;
        target.edtAccount = null;
        target.edtPsw = null;
        target.txtBind = null;
    }
}
