/*
 * Connects MyCenterActivity's eight annotated fields to its layout views by id, each cast to its
 * declared type, and releases them again on unbind. When no root view is given, the lookup uses
 * the window's decor view, so the layout must already be set. A missing view or a wrong type
 * raises an error that names the quoted field. unbind sets every field back to null and throws if
 * it is called a second time.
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

public class MyCenterActivity_ViewBinding implements Unbinder {
  private MyCenterActivity target;

  @UiThread
  public MyCenterActivity_ViewBinding(MyCenterActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCenterActivity_ViewBinding(MyCenterActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mPhoto'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.change_img, "field 'relativeLayout'", RelativeLayout.class);
    target.rleNickName = Utils.findRequiredViewAsType(source, R.id.change_nickName, "field 'rleNickName'", RelativeLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_change_nickName, "field 'txtNickName'", TextView.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.exit_account, "field 'editAccount'", TextView.class);
    target.rltAccountSafe = Utils.findRequiredViewAsType(source, R.id.account_safe, "field 'rltAccountSafe'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCenterActivity target = this.target;
    // target is the guard against a second unbind: once it is null, further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtBack = null;
    target.mPhoto = null;
    target.relativeLayout = null;
    target.rleNickName = null;
    target.txtNickName = null;
    target.editAccount = null;
    target.rltAccountSafe = null;
  }
}
