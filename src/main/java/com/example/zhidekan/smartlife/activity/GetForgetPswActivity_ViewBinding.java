/*
 * Binds GetForgetPswActivity's seven view fields to views found by id under a root view, and sets
 * them back to null in unbind. The one-argument constructor searches the window's decor view, so
 * the activity's layout must already be set and must contain every id.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class GetForgetPswActivity_ViewBinding implements Unbinder {
  private GetForgetPswActivity target;

  @UiThread
  public GetForgetPswActivity_ViewBinding(GetForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetForgetPswActivity_ViewBinding(GetForgetPswActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time with the field name in the message,
    // rather than leaving a null field to fail later in a click handler.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_from_where, "field 'textView'", TextView.class);
    target.rltCode = Utils.findRequiredViewAsType(source, R.id.rlt_get_code, "field 'rltCode'", RelativeLayout.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_number, "field 'imgDel'", RelativeLayout.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_account_register, "field 'edtNumber'", EditText.class);
    target.txtGetCode = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'txtGetCode'", TextView.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws
    // instead of running again.
    this.target = null;

    target.txtBack = null;
    target.textView = null;
    target.rltCode = null;
    target.imgDel = null;
    target.edtNumber = null;
    target.txtGetCode = null;
    target.txtCountryCode = null;
  }
}
