/*
 * Binds FamilyRoomMangagerActivity's five view fields to views found by id, and clears them again
 * in unbind. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType looks up each id, casts the view to the given class, and uses the
 * quoted field text when it reports a missing view.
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

public class FamilyRoomMangagerActivity_ViewBinding implements Unbinder {
  private FamilyRoomMangagerActivity target;

  @UiThread
  public FamilyRoomMangagerActivity_ViewBinding(FamilyRoomMangagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRoomMangagerActivity_ViewBinding(FamilyRoomMangagerActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_rooms_devices, "field 'recyclerView'", RecyclerView.class);
    target.txtAddMember = Utils.findRequiredViewAsType(source, R.id.txt_add_member, "field 'txtAddMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyRoomMangagerActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws IllegalStateException instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.txtAddMember = null;
  }
}
