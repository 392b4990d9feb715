/*
 * Binds MyFragment's eight annotated view fields from the source view, and unbind sets them back
 * to null. Each required lookup throws if its id is missing or has the wrong type, and the error
 * names the field. Construction must happen after the view is inflated, and unbind must be called
 * only once.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.rltMyPic = Utils.findRequiredViewAsType(source, R.id.rlt_my_pic, "field 'rltMyPic'", RelativeLayout.class);
    target.imagePhome = Utils.findRequiredViewAsType(source, R.id.img_my_phone, "field 'imagePhome'", ImageView.class);
    target.rltFamily = Utils.findRequiredViewAsType(source, R.id.rlt_family, "field 'rltFamily'", RelativeLayout.class);
    target.rltQuestion = Utils.findRequiredViewAsType(source, R.id.rlt_question, "field 'rltQuestion'", RelativeLayout.class);
    target.rltSetting = Utils.findRequiredViewAsType(source, R.id.rlt_setting, "field 'rltSetting'", RelativeLayout.class);
    target.rltShare = Utils.findRequiredViewAsType(source, R.id.rlt_share, "field 'rltShare'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views, so the fragment must not
    // use them afterwards.
    target.rltMyPic = null;
    target.imagePhome = null;
    target.rltFamily = null;
    target.rltQuestion = null;
    target.rltSetting = null;
    target.rltShare = null;
    target.txtName = null;
    target.txtNumber = null;
  }
}
