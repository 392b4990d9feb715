/*
 * Assigns and clears the scanner container, back area and title views of ScanActivity. The
 * constructor looks up each id under a root view, and unbind, which may be called only once, nulls
 * them.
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

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        // Uses the window's decor view as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        // initScanner adds the scanner view to this container; a missing id or a wrong type raises
        // an error naming the quoted field.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.QRCode_FL, "field 'relativeLayout'", RelativeLayout.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        // The target is cleared on the first call, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling drops the activity's references to these views.
        target.relativeLayout = null;
        target.txtBack = null;
        target.txtTitle = null;
    }
}
