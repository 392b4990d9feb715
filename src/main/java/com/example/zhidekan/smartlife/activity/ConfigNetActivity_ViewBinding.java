/*
 * Binds the views of ConfigNetActivity to its fields by layout id, and clears those fields again
 * on unbind.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomCheckBox;

public class ConfigNetActivity_ViewBinding implements Unbinder {
    private ConfigNetActivity target;

    /**
     * Looks the views up under the activity's window decor view, so the content layout must
     * already be set.
     */
    @UiThread
    public ConfigNetActivity_ViewBinding(ConfigNetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has a different type, and the message
     * names the field.
     */
    @UiThread
    public ConfigNetActivity_ViewBinding(ConfigNetActivity target, View source) {
        this.target = target;

        target.imgDevices = Utils.findRequiredViewAsType(source, R.id.img_devices, "field 'imgDevices'", ImageView.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'deviceName'", TextView.class);
        target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
        target.txtPswChange = Utils.findRequiredViewAsType(source, R.id.txt_psw_change, "field 'txtPswChange'", CustomCheckBox.class);
        target.edtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'edtWifiPsw'", EditText.class);
        target.txtConnect = Utils.findRequiredViewAsType(source, R.id.tv_send_wifi, "field 'txtConnect'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBar'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.changWifi = Utils.findRequiredViewAsType(source, R.id.txt_change_wifi, "field 'changWifi'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.remember__wifi_psw, "field 'checkBox'", CheckBox.class);

    }

    /**
     * Can run only once: target is nulled first, so a second call throws. Afterwards every bound
     * field of the activity is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfigNetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDevices = null;
        target.deviceName = null;
        target.txtWifiName = null;
        target.txtPswChange = null;
        target.edtWifiPsw = null;
        target.txtConnect = null;
        target.titleBar = null;
        target.title = null;
        target.changWifi = null;

        target.checkBox = null;
    }
}
