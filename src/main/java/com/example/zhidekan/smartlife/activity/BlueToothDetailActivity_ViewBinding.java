/*
 * Connects three views of a BlueToothDetailActivity to its fields and later clears them, following
 * the ButterKnife Unbinder contract. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor takes any root view. unbind nulls the fields so the
 * activity no longer holds its views.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class BlueToothDetailActivity_ViewBinding implements Unbinder {
  private BlueToothDetailActivity target;

  @UiThread
  public BlueToothDetailActivity_ViewBinding(BlueToothDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothDetailActivity_ViewBinding(BlueToothDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'mPbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mListView = null;
    target.mPbar = null;
  }
}
