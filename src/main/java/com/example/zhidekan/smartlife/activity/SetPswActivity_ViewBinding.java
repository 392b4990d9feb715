/*
 * Assigns SetPswActivity's annotated view fields from views found by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. Each lookup throws, naming the quoted field, if the id is absent or the
 * view is not the requested class.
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

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target) {
    // The activity's layout must already be set, because the ids are looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target, View source) {
    // The target is kept so that unbind can later null the same fields.
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.rdtPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_set, "field 'rdtPswset'", EditText.class);
    target.edtAgainPswset = Utils.findRequiredViewAsType(source, R.id.edt_psw_again_set, "field 'edtAgainPswset'", EditText.class);
    target.delImgPsw = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delImgPsw'", ImageView.class);
    target.delBtnAgain = Utils.findRequiredViewAsType(source, R.id.del_btn_again, "field 'delBtnAgain'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'btnSure'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBox'", CheckBox.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txt_agree_btn, "field 'txtAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPswActivity target = this.target;
    // unbind can be called only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.txtBack = null;
    target.rdtPswset = null;
    target.edtAgainPswset = null;
    target.delImgPsw = null;
    target.delBtnAgain = null;
    target.btnSure = null;
    target.checkBox = null;
    target.txtAgree = null;
  }
}
