/*
 * Butter Knife binding for FamilyMemberActivity: the constructor finds each bound view id under a
 * root view and assigns it to the activity field, and unbind clears them again. Every lookup is
 * required, so a layout lacking any of these ids, or holding one with a different view type, makes
 * construction throw. The one-argument constructor uses the window's decor view as the root, so it
 * only works after the content view has been set.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class FamilyMemberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private FamilyMemberActivity target;

  @UiThread
  public FamilyMemberActivity_ViewBinding(FamilyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyMemberActivity_ViewBinding(FamilyMemberActivity target, View source) {
    this.target = target;

    // The quoted field text is the description used in the exception when the view is missing or
    // of the wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
    target.memPic = Utils.findRequiredViewAsType(source, R.id.family_member_pic, "field 'memPic'", ImageView.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remarks_name, "field 'txtRemark'", TextView.class);
    target.txtAuth = Utils.findRequiredViewAsType(source, R.id.txt_auth_name, "field 'txtAuth'", TextView.class);
    target.btnDelMember = Utils.findRequiredViewAsType(source, R.id.txt_del_member, "field 'btnDelMember'", TextView.class);
    target.txtRemarksAuth = Utils.findRequiredViewAsType(source, R.id.txt_remarks_auth, "field 'txtRemarksAuth'", TextView.class);
    target.rltAuth = Utils.findRequiredViewAsType(source, R.id.rlt_auth, "field 'rltAuth'", RelativeLayout.class);
    target.remarLay = Utils.findRequiredViewAsType(source, R.id.remarks_name_lay, "field 'remarLay'", RelativeLayout.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException. Otherwise each field is
   * nulled so the activity no longer holds its old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.rltBack = null;
    target.memPic = null;
    target.txtAccount = null;
    target.txtNickName = null;
    target.txtRemark = null;
    target.txtAuth = null;
    target.btnDelMember = null;
    target.txtRemarksAuth = null;
    target.rltAuth = null;
    target.remarLay = null;
    target.memberName = null;
  }
}
