/*
 * Binds AddBluetoothGrateWayActivity's grid, name field, back button, title and right title text
 * to views by id, and sets them to null on unbind. Utils.findRequiredViewAsType fails when an id
 * is missing or the view has another type. The one-argument constructor looks in the window's
 * decor view, and the other looks in any root the caller passes.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AddBluetoothGrateWayActivity_ViewBinding implements Unbinder {
  private AddBluetoothGrateWayActivity target;

  @UiThread
  public AddBluetoothGrateWayActivity_ViewBinding(AddBluetoothGrateWayActivity target) {
    // Requires the content view to be set, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBluetoothGrateWayActivity_ViewBinding(AddBluetoothGrateWayActivity target,
      View source) {
    this.target = target;

    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", GridView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edt_family_name, "field 'mEditText'", EditText.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBluetoothGrateWayActivity target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_list = null;
    target.mEditText = null;
    target.txtBack = null;
    target.titleName = null;
    target.titleRight = null;
  }
}
