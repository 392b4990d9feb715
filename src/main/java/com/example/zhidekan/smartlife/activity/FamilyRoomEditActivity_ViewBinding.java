/*
 * Butter Knife binding for FamilyRoomEditActivity: the constructor assigns the title views and the
 * recycler view from the given root, throwing if any id is missing or of another type, and unbind
 * nulls them. The one-argument form uses the window's decor view, so the content view must be set
 * first.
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

public class FamilyRoomEditActivity_ViewBinding implements Unbinder {
  private FamilyRoomEditActivity target;

  @UiThread
  public FamilyRoomEditActivity_ViewBinding(FamilyRoomEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRoomEditActivity_ViewBinding(FamilyRoomEditActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.recyclerRoomEdit = Utils.findRequiredViewAsType(source, R.id.recycler_room_edit, "field 'recyclerRoomEdit'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyRoomEditActivity target = this.target;
    // A repeated unbind throws IllegalStateException, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleRight = null;
    target.txtTitle = null;
    target.recyclerRoomEdit = null;
  }
}
