/*
 * Binds AddFamilyActivity's seven view fields, including the room RecyclerView, by id, and sets
 * each to null on unbind. Lookups go through Utils.findRequiredViewAsType, which fails when an id
 * is missing or the view has another type. The one-argument constructor searches the window's
 * decor view, so the layout must already be set.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it before setting the fields to null.
   */
  private AddFamilyActivity target;

  @UiThread
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.edtFamilyName = Utils.findRequiredViewAsType(source, R.id.edt_family_name, "field 'edtFamilyName'", EditText.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    target.txtAddRoom = Utils.findRequiredViewAsType(source, R.id.txt_add_room, "field 'txtAddRoom'", TextView.class);
    target.recyHome = Utils.findRequiredViewAsType(source, R.id.recyclerView_home, "field 'recyHome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFamilyActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtRight = null;
    target.txtTitle = null;
    target.edtFamilyName = null;
    target.delImg = null;
    target.txtAddRoom = null;
    target.recyHome = null;
  }
}
