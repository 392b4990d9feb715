/*
 * Connects LoginActivity's annotated fields to the views in its layout, and later disconnects
 * them. Each field is looked up by id in the window's decor view, or in a given root, and cast to
 * its declared type. The quoted field name is used in the error raised when a view is missing or
 * has the wrong type. unbind sets all eight fields back to null and can only run once.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomCheckBox;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account_login, "field 'edtAccount'", EditText.class);
    target.imgDelAccount = Utils.findRequiredViewAsType(source, R.id.del_login_account, "field 'imgDelAccount'", RelativeLayout.class);
    target.edtPswAccount = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPswAccount'", EditText.class);
    target.imgPsw = Utils.findRequiredViewAsType(source, R.id.img_psw, "field 'imgPsw'", CustomCheckBox.class);
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'txtLogin'", TextView.class);
    target.txtRemember = Utils.findRequiredViewAsType(source, R.id.remember_psw, "field 'txtRemember'", CheckBox.class);
    target.txtforgetPsw = Utils.findRequiredViewAsType(source, R.id.txt_forgetPsw, "field 'txtforgetPsw'", TextView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'txtRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the bindings count as released even as the fields
    // are being set to null.
    this.target = null;

    target.edtAccount = null;
    target.imgDelAccount = null;
    target.edtPswAccount = null;
    target.imgPsw = null;
    target.txtLogin = null;
    target.txtRemember = null;
    target.txtforgetPsw = null;
    target.txtRegister = null;
  }
}
