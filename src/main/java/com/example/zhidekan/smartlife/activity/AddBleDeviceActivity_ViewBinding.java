/*
 * Binds AddBleDeviceActivity's back button and title fields by id and sets both to null on unbind.
 * The one-argument constructor searches the window's decor view. Lookups fail through
 * Utils.findRequiredViewAsType when an id is missing or the view has another type.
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

public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  private AddBleDeviceActivity target;

  @UiThread
  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.titleName = null;
  }
}
