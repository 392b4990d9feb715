/*
 * Finds the preview screen's back and title text views, pager, and share and delete images by id,
 * and stores them in the activity's fields. unbind sets all five back to null. The one-argument
 * constructor searches the window's decor view.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
    private PhotoPreviewActivity target;

    @UiThread
    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type, so the layout
        // must contain all five views with these types.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.NavBar_LeftFirst, "field 'txtBack'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.NavBar_Title, "field 'txtTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoPreviewActivity target = this.target;
        // Unbinding twice throws, since the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBack = null;
        target.txtTitle = null;
        target.viewPager = null;
        target.ivShare = null;
        target.ivDel = null;
    }
}
