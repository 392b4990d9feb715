/*
 * Assigns AcceptFragment's recycler view and empty-state label from views found by id under a
 * source view, and clears both on unbind.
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

public class AcceptFragment_ViewBinding implements Unbinder {
  private AcceptFragment target;

  @UiThread
  public AcceptFragment_ViewBinding(AcceptFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or the view is of another
    // class, and it names the field in the error.
    target.recAccept = Utils.findRequiredViewAsType(source, R.id.rec_accept, "field 'recAccept'", RecyclerView.class);
    target.noDataAccept = Utils.findRequiredViewAsType(source, R.id.txt_no_data_accept, "field 'noDataAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recAccept = null;
    target.noDataAccept = null;
  }
}
