/*
 * Butter Knife binder for QuestionActivity: the constructor looks up nine views by id under a root
 * view and writes them into the activity's @BindView fields, and unbind clears each of those
 * fields and drops the activity. The fields must stay non-private for these direct assignments
 * from another class to compile.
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

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    // The target is kept only so unbind can clear it later.
    this.target = target;

    // Each lookup throws if its id is absent or the view has another class, naming the field in
    // the message, so a layout change that breaks a binding shows up at binding time.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
    target.txtChangeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'txtChangeType'", TextView.class);
    target.edtQuestion = Utils.findRequiredViewAsType(source, R.id.edt_question, "field 'edtQuestion'", EditText.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.iv_add_question = Utils.findRequiredViewAsType(source, R.id.iv_add_question, "field 'iv_add_question'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views after unbinding.
    target.txtTitle = null;
    target.rltBack = null;
    target.txtRight = null;
    target.txtChangeType = null;
    target.edtQuestion = null;
    target.recycle_view = null;
    target.iv_add_question = null;
    target.tv_num = null;
    target.tv_img_num = null;
  }
}
