/*
 * Binds FamilySetting's eleven view fields to views found by id in a given root, and nulls them
 * all again in unbind. The one-argument constructor uses the activity window's decor view as the
 * root. Each lookup goes through Utils.findRequiredViewAsType, which casts the view to the given
 * class and uses the quoted field text when a required view is missing.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class FamilySetting_ViewBinding implements Unbinder {
  private FamilySetting target;

  @UiThread
  public FamilySetting_ViewBinding(FamilySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilySetting_ViewBinding(FamilySetting target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.rltFamilyName = Utils.findRequiredViewAsType(source, R.id.rlt_family_name, "field 'rltFamilyName'", RelativeLayout.class);
    target.rlrFamilyManage = Utils.findRequiredViewAsType(source, R.id.rlt_family_manage, "field 'rlrFamilyManage'", RelativeLayout.class);
    target.rltFamilyAddress = Utils.findRequiredViewAsType(source, R.id.rlt_family_address, "field 'rltFamilyAddress'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'recyclerView'", RecyclerView.class);
    // The txt_add_member view is bound to txtMember. updateActionButtons also toggles it by id
    // through viewHolder.
    target.txtMember = Utils.findRequiredViewAsType(source, R.id.txt_add_member, "field 'txtMember'", TextView.class);
    target.txtLeftManage = Utils.findRequiredViewAsType(source, R.id.txt_left_manage, "field 'txtLeftManage'", TextView.class);
    target.txtFamilyName = Utils.findRequiredViewAsType(source, R.id.txt_family_name, "field 'txtFamilyName'", TextView.class);
    target.txtHomeManager = Utils.findRequiredViewAsType(source, R.id.txt_home_family_manage, "field 'txtHomeManager'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilySetting target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; after this the activity's view fields must
    // not be used.
    target.txtTitle = null;
    target.txtBack = null;
    target.rltFamilyName = null;
    target.rlrFamilyManage = null;
    target.rltFamilyAddress = null;
    target.recyclerView = null;
    target.txtMember = null;
    target.txtLeftManage = null;
    target.txtFamilyName = null;
    target.txtHomeManager = null;
    target.txtAddress = null;
  }
}
