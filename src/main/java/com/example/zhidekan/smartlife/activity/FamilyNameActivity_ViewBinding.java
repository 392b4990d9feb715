/*
 * Butter Knife binding for FamilyNameActivity: the constructor assigns the five bound views from
 * the given root, failing if any id is missing or has the wrong type, and unbind nulls them. The
 * one-argument form looks views up under the window's decor view, so the content view must already
 * be set.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class FamilyNameActivity_ViewBinding implements Unbinder {
  private FamilyNameActivity target;

  @UiThread
  public FamilyNameActivity_ViewBinding(FamilyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyNameActivity_ViewBinding(FamilyNameActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.edtFamilyNick = Utils.findRequiredViewAsType(source, R.id.edt_family_nickName, "field 'edtFamilyNick'", EditText.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del_btn, "field 'imgDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyNameActivity target = this.target;
    // Repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.edtFamilyNick = null;
    target.imgDel = null;
  }
}
