/*
 * Fills the view fields of DevicesListActivity from its layout and clears them again. The
 * one-argument constructor looks the views up in the activity's window decor view. The
 * two-argument constructor finds each id under source and throws if a view is missing or has the
 * wrong type. unbind sets every field to null and may run only once.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class DevicesListActivity_ViewBinding implements Unbinder {
  private DevicesListActivity target;

  @UiThread
  public DevicesListActivity_ViewBinding(DevicesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesListActivity_ViewBinding(DevicesListActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name, so a missing or mistyped view reports which field it
    // belongs to.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_rec_list, "field 'recyclerView'", RecyclerView.class);
    target.rcyDetail = Utils.findRequiredViewAsType(source, R.id.rcy_type_details, "field 'rcyDetail'", RecyclerView.class);
    target.ble_list = Utils.findRequiredViewAsType(source, R.id.ble_list, "field 'ble_list'", RecyclerView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mTxtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'mTxtNoData'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mllText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mllText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rcyDetail = null;
    target.ble_list = null;
    target.txtBack = null;
    target.txtTitle = null;
    target.mTxtNoData = null;
    target.mTvScan = null;
    target.mllText = null;
  }
}
