/*
 * Binds six views of a UserAuthActivity to its fields: the title, the back container, the two
 * option rows, the view-only checkbox and the operate text. unbind sets all six back to null. Each
 * lookup throws at once if the id is missing from the searched tree or the view has a different
 * type. A second unbind throws.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class UserAuthActivity_ViewBinding implements Unbinder {
    private UserAuthActivity target;

    @UiThread
    public UserAuthActivity_ViewBinding(UserAuthActivity target) {
        // Searching from the decor view covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuthActivity_ViewBinding(UserAuthActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.rltOnlyLook = Utils.findRequiredViewAsType(source, R.id.rlt_only_look, "field 'rltOnlyLook'", RelativeLayout.class);
        // The radio_only_look id is bound as a CheckBox, so the layout view for that id must be
        // one.
        target.checkBoxOnlyLook = Utils.findRequiredViewAsType(source, R.id.radio_only_look, "field 'checkBoxOnlyLook'", CheckBox.class);
        target.rltOperate = Utils.findRequiredViewAsType(source, R.id.rlt_dev_operate, "field 'rltOperate'", RelativeLayout.class);
        // radio_operate is bound as a plain TextView, unlike the view-only option's CheckBox.
        target.checkRadioOperate = Utils.findRequiredViewAsType(source, R.id.radio_operate, "field 'checkRadioOperate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means any later unbind hits the check above and throws.
        this.target = null;

        target.txtTitle = null;
        target.titleBack = null;
        target.rltOnlyLook = null;
        target.checkBoxOnlyLook = null;
        target.rltOperate = null;
        target.checkRadioOperate = null;
    }
}
