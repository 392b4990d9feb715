/*
 * Looks up eleven views of a ConnectActivity layout by id, stores them in the activity's fields,
 * and clears those fields again in unbind. The one-argument constructor uses the window's decor
 * view as the search root, so the content view must already be set when it runs. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws if the id is absent or the view is not of the
 * given class. The quoted field name is used in that error message.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CircleProgress;

public class ConnectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Once it is null, the binding counts as cleared.
   */
  private ConnectActivity target;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtName'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.rltView = Utils.findRequiredViewAsType(source, R.id.rlt_view, "field 'rltView'", RelativeLayout.class);
    target.oneTipsFail = Utils.findRequiredViewAsType(source, R.id.txt_failed_tips_one, "field 'oneTipsFail'", TextView.class);
    target.twoTipsFail = Utils.findRequiredViewAsType(source, R.id.txt_failed_tips_two, "field 'twoTipsFail'", TextView.class);
    target.txtConnect = Utils.findRequiredViewAsType(source, R.id.re_connect, "field 'txtConnect'", TextView.class);
    target.txtdisConnect = Utils.findRequiredViewAsType(source, R.id.disConnect, "field 'txtdisConnect'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", CircleProgress.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.textViewConntips = Utils.findRequiredViewAsType(source, R.id.txt_ing_connect_tips, "field 'textViewConntips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared. A second unbind call
    // therefore hits the null check and throws instead of running twice.
    ConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtName = null;
    target.txtRight = null;
    target.rltView = null;
    target.oneTipsFail = null;
    target.twoTipsFail = null;
    target.txtConnect = null;
    target.txtdisConnect = null;
    target.circleProgress = null;
    target.txtTips = null;
    target.textViewConntips = null;
  }
}
