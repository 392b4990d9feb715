/*
 * Fills ShareFragment's view fields from its inflated layout and clears them again on unbind. Each
 * lookup is required, so a view absent from the layout or of the wrong type throws at bind time
 * rather than leaving a null field.
 */
package com.example.zhidekan.smartlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.txtNoData =  Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.recyclerShareData =  Utils.findRequiredViewAsType(source, R.id.recycler_share_data, "field 'recyclerShareData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.txtNoData = null;
    target.recyclerShareData = null;
  }
}
