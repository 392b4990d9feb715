/*
 * Looks up six views of a ConnectBluetoothGatewayActivity layout by id, stores them in its
 * package-visible fields, and clears them again in unbind. The single-argument constructor
 * searches the window's decor view, so the content view must already be set.
 * Utils.findRequiredViewAsType throws when an id is missing or a view has another class.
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

public class ConnectBluetoothGatewayActivity_ViewBinding implements Unbinder {
  private ConnectBluetoothGatewayActivity target;

  @UiThread
  public ConnectBluetoothGatewayActivity_ViewBinding(ConnectBluetoothGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectBluetoothGatewayActivity_ViewBinding(ConnectBluetoothGatewayActivity target,
      View source) {
    this.target = target;

    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgress'", CircleProgress.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.mReConnect = Utils.findRequiredViewAsType(source, R.id.re_connect, "field 'mReConnect'", TextView.class);
    target.mDisConnect = Utils.findRequiredViewAsType(source, R.id.disConnect, "field 'mDisConnect'", TextView.class);
    target.mTxtConnect_tips = Utils.findRequiredViewAsType(source, R.id.txt_ing_connect_tips, "field 'mTxtConnect_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and nulled first. A second unbind therefore throws at the null check
    // instead of clearing the fields again.
    ConnectBluetoothGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgress = null;
    target.txtBack = null;
    target.titleName = null;
    target.mReConnect = null;
    target.mDisConnect = null;
    target.mTxtConnect_tips = null;
  }
}
