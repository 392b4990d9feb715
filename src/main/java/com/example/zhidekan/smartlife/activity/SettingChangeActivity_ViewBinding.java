/*
 * Binds SettingChangeActivity's seven view fields by id, searching the activity's decor view or a
 * given root, and unbind clears them. Each lookup throws, naming the quoted field, if the id is
 * absent or the view is not the requested class. The two clear controls are looked up as
 * RelativeLayout, which must match their type in the layout.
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

public class SettingChangeActivity_ViewBinding implements Unbinder {
  private SettingChangeActivity target;

  @UiThread
  public SettingChangeActivity_ViewBinding(SettingChangeActivity target) {
    // The decor view is used as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingChangeActivity_ViewBinding(SettingChangeActivity target, View source) {
    // Kept so that unbind can null exactly these fields later.
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.edtNewPsw = Utils.findRequiredViewAsType(source, R.id.edt_new_psw, "field 'edtNewPsw'", EditText.class);
    target.editAgainPsw = Utils.findRequiredViewAsType(source, R.id.edt_again_psw, "field 'editAgainPsw'", EditText.class);
    target.imDelNewPsw = Utils.findRequiredViewAsType(source, R.id.img_del_psw_one, "field 'imDelNewPsw'", RelativeLayout.class);
    target.imgDelAgain = Utils.findRequiredViewAsType(source, R.id.img_del_again, "field 'imgDelAgain'", RelativeLayout.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingChangeActivity target = this.target;
    // unbind works once; after target is cleared, a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity with no references to its views.
    target.txtTitle = null;
    target.txtBack = null;
    target.edtNewPsw = null;
    target.editAgainPsw = null;
    target.imDelNewPsw = null;
    target.imgDelAgain = null;
    target.txtSure = null;
  }
}
