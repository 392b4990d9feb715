/*
 * Butter Knife view binding for AlarmSensibilityActivity. It resolves the back button, the title,
 * the three sensitivity rows, their three tip texts and their three check boxes by resource id,
 * and writes each into the matching activity field; unbind() clears them again. Every lookup is
 * required, so the layout must contain all eleven ids with the declared view types or binding
 * throws.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AlarmSensibilityActivity_ViewBinding implements Unbinder {
  private AlarmSensibilityActivity target;

  @UiThread
  public AlarmSensibilityActivity_ViewBinding(AlarmSensibilityActivity target) {
    // The default root is the activity window's decor view, so binding must happen after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSensibilityActivity_ViewBinding(AlarmSensibilityActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltLowSen = Utils.findRequiredViewAsType(source, R.id.rlt_low_sensibility, "field 'rltLowSen'", RelativeLayout.class);
    target.rltMiddleSen = Utils.findRequiredViewAsType(source, R.id.rlt_middle_sensibility, "field 'rltMiddleSen'", RelativeLayout.class);
    target.rltHighSen = Utils.findRequiredViewAsType(source, R.id.rlt_high_sensibility, "field 'rltHighSen'", RelativeLayout.class);
    target.txtLowSenTips = Utils.findRequiredViewAsType(source, R.id.txt_low_sensibility_tips, "field 'txtLowSenTips'", TextView.class);
    target.txtMiddleSenTips = Utils.findRequiredViewAsType(source, R.id.txt_middle_sensibility_tips, "field 'txtMiddleSenTips'", TextView.class);
    target.txtHighSenTips = Utils.findRequiredViewAsType(source, R.id.txt_high_sensibility_tips, "field 'txtHighSenTips'", TextView.class);
    target.radLowSen = Utils.findRequiredViewAsType(source, R.id.radio_low_sensibility, "field 'radLowSen'", CheckBox.class);
    target.radMiddleSen = Utils.findRequiredViewAsType(source, R.id.radio_middle_sensibility, "field 'radMiddleSen'", CheckBox.class);
    target.radHighSen = Utils.findRequiredViewAsType(source, R.id.radio_high_sensibility, "field 'radHighSen'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSensibilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind() fails the null check above rather
    // than running twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them in the
    // activity after this point meets null.
    target.titleBack = null;
    target.txtTitle = null;
    target.rltLowSen = null;
    target.rltMiddleSen = null;
    target.rltHighSen = null;
    target.txtLowSenTips = null;
    target.txtMiddleSenTips = null;
    target.txtHighSenTips = null;
    target.radLowSen = null;
    target.radMiddleSen = null;
    target.radHighSen = null;
  }
}
