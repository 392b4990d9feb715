/*
 * Assigns HomeAllFragment's bottom navigation view by id and clears it on unbind. A second unbind
 * throws, because the target is already null.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeAllFragment_ViewBinding implements Unbinder {
  private HomeAllFragment target;

  @UiThread
  public HomeAllFragment_ViewBinding(HomeAllFragment target, View source) {
    this.target = target;

    // Fails at bind time, naming the field, if nav_view is missing or is not a
    // BottomNavigationView.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
