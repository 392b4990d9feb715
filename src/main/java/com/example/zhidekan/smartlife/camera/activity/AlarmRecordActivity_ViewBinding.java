/*
 * Butter Knife view binding for AlarmRecordActivity. The constructors look up the main
 * LinearLayout, the no-alarm TextView and the CustomWebView by id in the given root, which is the
 * window's decor view by default, and assign them to the activity's fields. unbind() nulls those
 * fields again. Each lookup is required, so a missing id or a wrong view type throws at bind time.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class AlarmRecordActivity_ViewBinding implements Unbinder {
  private AlarmRecordActivity target;

  @UiThread
  public AlarmRecordActivity_ViewBinding(AlarmRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRecordActivity_ViewBinding(AlarmRecordActivity target, View source) {
    this.target = target;

    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'mTvNoAlarm'", TextView.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRecordActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMain = null;
    target.mTvNoAlarm = null;
    target.customWebView = null;
  }
}
