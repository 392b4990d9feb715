/*
 * Binds GenerateQRActivity's five view fields to views found by id under a root view, and releases
 * them in unbind. The one-argument constructor searches the window's decor view, so the activity's
 * content view must already be set. unbind clears the fields and also drops this binding's link to
 * the activity.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class GenerateQRActivity_ViewBinding implements Unbinder {
  private GenerateQRActivity target;

  @UiThread
  public GenerateQRActivity_ViewBinding(GenerateQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateQRActivity_ViewBinding(GenerateQRActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // another type, so a layout change fails here at bind time.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.titBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titBack'", RelativeLayout.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
    target.btnNoListen = Utils.findRequiredViewAsType(source, R.id.btn_txt_no_listen_tips, "field 'btnNoListen'", TextView.class);
    target.btnTxtListen = Utils.findRequiredViewAsType(source, R.id.btn_txt__listen, "field 'btnTxtListen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateQRActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.titBack = null;
    target.imgQr = null;
    target.btnNoListen = null;
    target.btnTxtListen = null;
  }
}
