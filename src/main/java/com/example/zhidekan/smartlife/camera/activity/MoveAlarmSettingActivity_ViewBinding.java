/*
 * Binds MoveAlarmSettingActivity's seven view fields to views looked up by id and releases them on
 * unbind. The two-argument constructor searches the given root and requires a view of the declared
 * type for each id. The one-argument form uses the activity window's decor view as the root.
 * unbind clears the stored target and then every field, so a later call throws
 * IllegalStateException.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class MoveAlarmSettingActivity_ViewBinding implements Unbinder {
  private MoveAlarmSettingActivity target;

  @UiThread
  public MoveAlarmSettingActivity_ViewBinding(MoveAlarmSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveAlarmSettingActivity_ViewBinding(MoveAlarmSettingActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The activity hides this row with GONE when the switch is off, but the view must still exist
    // in the layout for this lookup to succeed.
    target.rltAlarmSensib = Utils.findRequiredViewAsType(source, R.id.rlt_alarm_sensibility, "field 'rltAlarmSensib'", RelativeLayout.class);
    target.rltOpen = Utils.findRequiredViewAsType(source, R.id.rlt_open, "field 'rltOpen'", RelativeLayout.class);
    target.rltClosed = Utils.findRequiredViewAsType(source, R.id.rlt_closed, "field 'rltClosed'", RelativeLayout.class);
    // txtOpen is bound to the radio_low_sensibility id, so it is the same view that
    // showSwitchStatus shows and hides through that id.
    target.txtOpen = Utils.findRequiredViewAsType(source, R.id.radio_low_sensibility, "field 'txtOpen'", TextView.class);
    target.txt_closed = Utils.findRequiredViewAsType(source, R.id.txt_closed, "field 'txt_closed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveAlarmSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a second unbind fails at the null
    // check above rather than writing to the activity again.
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.rltAlarmSensib = null;
    target.rltOpen = null;
    target.rltClosed = null;
    target.txtOpen = null;
    target.txt_closed = null;
  }
}
