/*
 * Connects CharacterActivity's title, its read, write, notify, unnotify and MTU-request buttons
 * and its two input fields to their layout views via ButterKnife, and releases them on unbind.
 * Both constructors end in the same lookup, and the one-argument form searches the activity's
 * decor view. Unbind may run only once, because a second call finds the target already null and
 * throws.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class CharacterActivity_ViewBinding implements Unbinder {
  private CharacterActivity target;

  @UiThread
  public CharacterActivity_ViewBinding(CharacterActivity target) {
    // The decor view is the root, so the content view must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterActivity_ViewBinding(CharacterActivity target, View source) {
    this.target = target;

    // Every id below must be present in the layout with the matching widget type, or construction
    // stops with an exception that names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mBtnRead = Utils.findRequiredViewAsType(source, R.id.read, "field 'mBtnRead'", Button.class);
    target.mBtnRequestMtu = Utils.findRequiredViewAsType(source, R.id.btn_request_mtu, "field 'mBtnRequestMtu'", Button.class);
    target.mEtInputMtu = Utils.findRequiredViewAsType(source, R.id.et_input_mtu, "field 'mEtInputMtu'", EditText.class);
    target.mBtnWrite = Utils.findRequiredViewAsType(source, R.id.write, "field 'mBtnWrite'", Button.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mEtInput'", EditText.class);
    target.mBtnNotify = Utils.findRequiredViewAsType(source, R.id.notify, "field 'mBtnNotify'", Button.class);
    target.mBtnUnnotify = Utils.findRequiredViewAsType(source, R.id.unnotify, "field 'mBtnUnnotify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mBtnRead = null;
    target.mBtnRequestMtu = null;
    target.mEtInputMtu = null;
    target.mBtnWrite = null;
    target.mEtInput = null;
    target.mBtnNotify = null;
    target.mBtnUnnotify = null;
  }
}
