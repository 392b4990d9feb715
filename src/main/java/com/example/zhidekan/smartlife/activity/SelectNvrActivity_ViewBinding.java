/*
 * Wires and releases the four @BindView fields of SelectNvrActivity. The constructor finds each
 * view by id under a root view and assigns it to the activity, and unbind sets them to null.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class SelectNvrActivity_ViewBinding implements Unbinder {
  private SelectNvrActivity target;

  @UiThread
  public SelectNvrActivity_ViewBinding(SelectNvrActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNvrActivity_ViewBinding(SelectNvrActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.ex_listView, "field 'mExListView'", ExpandableListView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNvrActivity target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExListView = null;
    target.txtTitle = null;
    target.rltBack = null;
    target.mTvStart = null;
  }
}
