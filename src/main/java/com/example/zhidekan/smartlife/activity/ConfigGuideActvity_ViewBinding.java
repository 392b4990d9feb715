/*
 * Fills ConfigGuideActvity's six bound view fields from its layout through ButterKnife and empties
 * them again on unbind. The ids used here are the same ones named in the activity's field
 * annotations. Unbind is single-use: it nulls the target before the fields and throws on any later
 * call.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class ConfigGuideActvity_ViewBinding implements Unbinder {
  private ConfigGuideActvity target;

  @UiThread
  public ConfigGuideActvity_ViewBinding(ConfigGuideActvity target) {
    // The decor view is searched, so the activity's layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigGuideActvity_ViewBinding(ConfigGuideActvity target, View source) {
    this.target = target;

    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_smart_scene, "field 'imageView'", ImageView.class);
    // The CheckBox goes into the field called radioButton, which the activity uses to gate its
    // next button.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'radioButton'", CheckBox.class);
    target.nextButon = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButon'", TextView.class);
    target.txtTipsDo = Utils.findRequiredViewAsType(source, R.id.txt_do, "field 'txtTipsDo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigGuideActvity target = this.target;
    // A second unbind lands here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.titleName = null;
    target.imageView = null;
    target.radioButton = null;
    target.nextButon = null;
    target.txtTipsDo = null;
  }
}
