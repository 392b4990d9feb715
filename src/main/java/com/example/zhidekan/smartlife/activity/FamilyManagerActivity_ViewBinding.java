/*
 * Binds the four view fields of FamilyManagerActivity by id, searching the window decor view when
 * no source is given, and clears them in unbind.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
  private FamilyManagerActivity target;

  @UiThread
  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target, View source) {
    this.target = target;

    // Each call throws if its id is missing or the view is not of the given class, and names the
    // field in the message.
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.recyFamily = Utils.findRequiredViewAsType(source, R.id.rec_family, "field 'recyFamily'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyManagerActivity target = this.target;
    // unbind works once; because target is already cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.recyFamily = null;
  }
}
