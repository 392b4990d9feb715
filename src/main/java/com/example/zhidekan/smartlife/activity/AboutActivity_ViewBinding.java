/*
 * Binds AboutActivity's view fields to views in its layout and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. Each lookup goes through Utils.findRequiredViewAsType, which fails when an id is absent
 * or the view has another type.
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

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtArgee = Utils.findRequiredViewAsType(source, R.id.about_privacy_tv, "field 'txtArgee'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.settings_version_lay, "field 'version'", RelativeLayout.class);
    target.shipImg = Utils.findRequiredViewAsType(source, R.id.update_ship_iv, "field 'shipImg'", ImageView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'versionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target null and throws, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.titleBack = null;
    target.txtTitle = null;
    target.txtArgee = null;
    target.version = null;
    target.shipImg = null;
    target.versionName = null;
  }
}
