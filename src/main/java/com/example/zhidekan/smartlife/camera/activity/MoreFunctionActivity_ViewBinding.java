/*
 * Binds MoreFunctionActivity's ten view fields to views found by id, and clears them later. The
 * two-argument constructor looks up each id under the given root and requires a view of the
 * declared type. The one-argument form searches the activity's whole window. unbind drops the
 * target reference first, then nulls every field. Any call after that fails.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    this.target = target;

    // Each lookup needs the id under source with the given class. The quoted field name only
    // labels the error raised when the view is absent or of another type.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
    target.rltDeviceInfo = Utils.findRequiredViewAsType(source, R.id.rlt_devices_info, "field 'rltDeviceInfo'", RelativeLayout.class);
    target.rltCamreaSleep = Utils.findRequiredViewAsType(source, R.id.rlt_camera_sleep, "field 'rltCamreaSleep'", RelativeLayout.class);
    target.rltBaseFunInfo = Utils.findRequiredViewAsType(source, R.id.rlt_base_fuc_info, "field 'rltBaseFunInfo'", RelativeLayout.class);
    target.rltAlarmSetting = Utils.findRequiredViewAsType(source, R.id.rlt_alarm_setting, "field 'rltAlarmSetting'", RelativeLayout.class);
    target.llFuction = Utils.findRequiredViewAsType(source, R.id.ll_fuction, "field 'llFuction'", LinearLayout.class);
    target.rltCarsSave = Utils.findRequiredViewAsType(source, R.id.rlt_card_save, "field 'rltCarsSave'", RelativeLayout.class);
    target.rltCloudSave = Utils.findRequiredViewAsType(source, R.id.rlt_cloud_save, "field 'rltCloudSave'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a repeated unbind stop at the null
    // check above instead of touching the activity again.
    this.target = null;

    target.titleBack = null;
    target.title = null;
    target.btnUnBind = null;
    target.rltDeviceInfo = null;
    target.rltCamreaSleep = null;
    target.rltBaseFunInfo = null;
    target.rltAlarmSetting = null;
    target.llFuction = null;
    target.rltCarsSave = null;
    target.rltCloudSave = null;
  }
}
