/*
 * Butter Knife binder for QuestWebViewActivity that assigns its progress bar and CustomWebView
 * fields from the layout in the constructor and clears them in unbind.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class QuestWebViewActivity_ViewBinding implements Unbinder {
  private QuestWebViewActivity target;

  @UiThread
  public QuestWebViewActivity_ViewBinding(QuestWebViewActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestWebViewActivity_ViewBinding(QuestWebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, with the field name in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_question, "field 'progressBar'", ProgressBar.class);
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_question, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestWebViewActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.customWebView = null;
  }
}
