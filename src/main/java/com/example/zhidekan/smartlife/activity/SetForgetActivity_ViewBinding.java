/*
 * Wires and releases the eight @BindView fields of SetForgetActivity. The constructor finds each
 * view by id under a root view and stores it in the activity, and unbind sets them back to null.
 * The bindings must exist before the activity's initViews attaches its listeners, because those
 * calls use these fields.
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

public class SetForgetActivity_ViewBinding implements Unbinder {
  private SetForgetActivity target;

  @UiThread
  public SetForgetActivity_ViewBinding(SetForgetActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetForgetActivity_ViewBinding(SetForgetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is not found or the view is
    // of another type. For example, get_code_btn must be a TextView to be stored in btnSure.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.rdtPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_set, "field 'rdtPswset'", EditText.class);
    target.edtAgainPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_again_set, "field 'edtAgainPswset'", EditText.class);
    target.delImgPsw = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delImgPsw'", ImageView.class);
    target.delBtnAgain = Utils.findRequiredViewAsType(source, R.id.del_btn_again, "field 'delBtnAgain'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'btnSure'", TextView.class);
    target.txtPswErrorTips = Utils.findRequiredViewAsType(source, R.id.txt_tips_error, "field 'txtPswErrorTips'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetForgetActivity target = this.target;
    // A second unbind call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in declaration order; after this any use of them in the activity sees
    // null.
    target.txtBack = null;
    target.rdtPswset = null;
    target.edtAgainPswset = null;
    target.delImgPsw = null;
    target.delBtnAgain = null;
    target.btnSure = null;
    target.txtPswErrorTips = null;
    target.checkBox = null;
  }
}
