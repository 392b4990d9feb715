/*
 * Binds HomeFragment's eight annotated view fields by looking up each id in the source view and
 * casting the result to the field's type, and unbind sets them back to null. Each required lookup
 * throws if the id is missing or has the wrong type, and the error names the field.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.relBar = Utils.findRequiredViewAsType(source, R.id.home_title_bar, "field 'relBar'", RelativeLayout.class);
    target.txtAddPop = Utils.findRequiredViewAsType(source, R.id.txt_add_devices, "field 'txtAddPop'", RelativeLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickName'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlt_tmp, "field 'relativeLayout'", RelativeLayout.class);
    target.txtTmp = Utils.findRequiredViewAsType(source, R.id.txt_tmp, "field 'txtTmp'", TextView.class);
    target.txtContext = Utils.findRequiredViewAsType(source, R.id.txt_context_tmp, "field 'txtContext'", TextView.class);
    target.recycleScene = Utils.findRequiredViewAsType(source, R.id.scene_add, "field 'recycleScene'", RecyclerView.class);
    target.recyclerNews = Utils.findRequiredViewAsType(source, R.id.news, "field 'recyclerNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, and after this the fragment
    // must not touch them.
    target.relBar = null;
    target.txtAddPop = null;
    target.txtNickName = null;
    target.relativeLayout = null;
    target.txtTmp = null;
    target.txtContext = null;
    target.recycleScene = null;
    target.recyclerNews = null;
  }
}
