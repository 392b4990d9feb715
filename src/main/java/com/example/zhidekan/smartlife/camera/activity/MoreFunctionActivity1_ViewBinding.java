/*
 * Binds MoreFunctionActivity1's four view fields to views found by id, and releases them again.
 * The two-argument constructor searches the given root for each id, expects each view to be
 * present with the declared type, and stores it in the target. The one-argument form uses the
 * activity window's decor view as the root. unbind nulls those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class MoreFunctionActivity1_ViewBinding implements Unbinder {
  private MoreFunctionActivity1 target;

  @UiThread
  public MoreFunctionActivity1_ViewBinding(MoreFunctionActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFunctionActivity1_ViewBinding(MoreFunctionActivity1 target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'recyclerView'", RecyclerView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.title = null;
    target.recyclerView = null;
    target.btnUnBind = null;
  }
}
