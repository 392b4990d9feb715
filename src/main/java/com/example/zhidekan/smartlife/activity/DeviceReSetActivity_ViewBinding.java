/*
 * Finds five views of a DeviceReSetActivity layout by id, writes them into its fields, and nulls
 * them again in unbind. The one-argument constructor searches from the window's decor view.
 * Utils.findRequiredViewAsType throws if an id is missing or a view is not of the named class, for
 * example if the checkbox id does not point to a CheckBox.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class DeviceReSetActivity_ViewBinding implements Unbinder {
  private DeviceReSetActivity target;

  @UiThread
  public DeviceReSetActivity_ViewBinding(DeviceReSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceReSetActivity_ViewBinding(DeviceReSetActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'radioButton'", CheckBox.class);
    target.nextButon = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButon'", TextView.class);
    target.txtTipsDo = Utils.findRequiredViewAsType(source, R.id.txt_do, "field 'txtTipsDo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceReSetActivity target = this.target;
    // A second call finds target already null and throws, because the first call nulls it right
    // below this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.titleName = null;
    target.radioButton = null;
    target.nextButon = null;
    target.txtTipsDo = null;
  }
}
