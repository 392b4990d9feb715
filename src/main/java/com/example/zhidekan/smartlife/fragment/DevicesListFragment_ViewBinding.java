/*
 * Assigns nine view fields of DevicesListFragment from views found by id under a source view, and
 * sets all nine back to null on unbind. After unbind these fields hold no views.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.universallist.view.UniversalRVWithPullToRefresh;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the bound fragment until unbind; a null target marks the bindings as already cleared.
 */
public class DevicesListFragment_ViewBinding implements Unbinder {
  private DevicesListFragment target;

  @UiThread
  public DevicesListFragment_ViewBinding(DevicesListFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent or the view is not of the requested
    // class, and the error message names the field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", UniversalRVWithPullToRefresh.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add_room, "field 'imgAdd'", ImageView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickName'", TextView.class);
    // Field names and ids do not match one to one: txtAddDevices is bound to btn_add_device, and
    // txtAddPop, a RelativeLayout, is bound to txt_add_devices.
    target.txtAddDevices = Utils.findRequiredViewAsType(source, R.id.btn_add_device, "field 'txtAddDevices'", TextView.class);
    target.txtAddPop = Utils.findRequiredViewAsType(source, R.id.txt_add_devices, "field 'txtAddPop'", RelativeLayout.class);
    target.rltLayout = Utils.findRequiredViewAsType(source, R.id.rlt_tips_null, "field 'rltLayout'", RelativeLayout.class);
    target.txtDevices = Utils.findRequiredViewAsType(source, R.id.txt_devices, "field 'txtDevices'", TextView.class);
    target.txtMumber = Utils.findRequiredViewAsType(source, R.id.txt_devices_number, "field 'txtMumber'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesListFragment target = this.target;
    // Throws if unbind runs a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, in the same order.
    target.mRecycleView = null;
    target.imgAdd = null;
    target.txtNickName = null;
    target.txtAddDevices = null;
    target.txtAddPop = null;
    target.rltLayout = null;
    target.txtDevices = null;
    target.txtMumber = null;
    target.tabLayout = null;
  }
}
