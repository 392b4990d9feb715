/*
 * Connects the views of AddMemberActivity's layout to its @BindView fields and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * searches any given root. Each lookup goes by id and casts to the field's type, and the quoted
 * field name describes a failed lookup. unbind clears the stored target first, so a second call
 * throws IllegalStateException. It then nulls every bound field so the activity no longer holds
 * its views.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
    private AddMemberActivity target;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        // The decor view is the window's root, so every view inflated into the activity's content
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.edtMemberNumber = Utils.findRequiredViewAsType(source, R.id.edt_member_number, "field 'edtMemberNumber'", EditText.class);
        target.imgDelNumber = Utils.findRequiredViewAsType(source, R.id.img_del_btn, "field 'imgDelNumber'", ImageView.class);
        target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_family_nickName, "field 'edtNickName'", EditText.class);
        target.imgDelRemarks = Utils.findRequiredViewAsType(source, R.id.img_del_btn_remarks, "field 'imgDelRemarks'", ImageView.class);
        target.rltNextStep = Utils.findRequiredViewAsType(source, R.id.rlt_next_step, "field 'rltNextStep'", RelativeLayout.class);
        target.authMember = Utils.findRequiredViewAsType(source, R.id.auth_member, "field 'authMember'", TextView.class);
        target.rltSelectNumber = Utils.findRequiredViewAsType(source, R.id.rlt_select_country_number, "field 'rltSelectNumber'", RelativeLayout.class);
        target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberActivity target = this.target;
        // A null target means unbind has already run, so calling it twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtBack = null;
        target.titleRight = null;
        target.edtMemberNumber = null;
        target.imgDelNumber = null;
        target.edtNickName = null;
        target.imgDelRemarks = null;
        target.rltNextStep = null;
        target.authMember = null;
        target.rltSelectNumber = null;
        // Nulling these fields means any use of them after unbind fails instead of reaching stale
        // views.
        target.txtCountryCode = null;
    }
}
