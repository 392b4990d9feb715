/*
 * Links the six view fields of AccountShareActivity to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any root it is given. Each lookup requires the view to exist with the
 * declared type, so a layout without one of these ids fails at bind time.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AccountShareActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the bindings as already cleared.
   */
  private AccountShareActivity target;

  @UiThread
  public AccountShareActivity_ViewBinding(AccountShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountShareActivity_ViewBinding(AccountShareActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtMobZone = Utils.findRequiredViewAsType(source, R.id.txt_mob_zone, "field 'txtMobZone'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.rltUserAuth = Utils.findRequiredViewAsType(source, R.id.rlt_user_auth, "field 'rltUserAuth'", RelativeLayout.class);
    target.txtAuth = Utils.findRequiredViewAsType(source, R.id.txt_chang_auth, "field 'txtAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountShareActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the activity is no longer
    // reachable from this object.
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.txtMobZone = null;
    target.edtNumber = null;
    target.rltUserAuth = null;
    target.txtAuth = null;
  }
}
