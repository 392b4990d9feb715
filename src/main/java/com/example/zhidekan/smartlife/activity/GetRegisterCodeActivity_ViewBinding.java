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

/**
 * Binds GetRegisterCodeActivity's fields by id. Each view must exist with the listed type, or
 * binding throws.
 */
public class GetRegisterCodeActivity_ViewBinding implements Unbinder {
  private GetRegisterCodeActivity target;

  @UiThread
  public GetRegisterCodeActivity_ViewBinding(GetRegisterCodeActivity target) {
    // The decor view is the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetRegisterCodeActivity_ViewBinding(GetRegisterCodeActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.rltCode = Utils.findRequiredViewAsType(source, R.id.rlt_get_code, "field 'rltCode'", RelativeLayout.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_number, "field 'imgDel'", RelativeLayout.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_account_register, "field 'edtNumber'", EditText.class);
    target.txtGetCode = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'txtGetCode'", TextView.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txt_countryCode, "field 'txtCountryCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws.
    GetRegisterCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.rltCode = null;
    target.imgDel = null;
    target.edtNumber = null;
    target.txtGetCode = null;
    target.txtCountryCode = null;
  }
}
