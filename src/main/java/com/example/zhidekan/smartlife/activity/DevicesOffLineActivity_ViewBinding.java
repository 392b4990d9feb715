/*
 * Binds the three view fields of DevicesOffLineActivity from a view tree and clears them on
 * unbind. Without a source view it searches the activity's window decor view. Each id must be
 * present with the expected type, or the lookup throws. After unbind the fields are null, and a
 * second call throws IllegalStateException.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class DevicesOffLineActivity_ViewBinding implements Unbinder {
  private DevicesOffLineActivity target;

  @UiThread
  public DevicesOffLineActivity_ViewBinding(DevicesOffLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesOffLineActivity_ViewBinding(DevicesOffLineActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'btnGoBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesOffLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check.
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.btnGoBack = null;
  }
}
