/*
 * Binds CloudSaveAccountActivity's view fields in the ButterKnife style. A constructor looks up
 * each id under a source view and assigns the result to the matching field, and unbind clears
 * those fields again. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must already be set.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class CloudSaveAccountActivity_ViewBinding implements Unbinder {
    private CloudSaveAccountActivity target;

    @UiThread
    public CloudSaveAccountActivity_ViewBinding(CloudSaveAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudSaveAccountActivity_ViewBinding(CloudSaveAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view has another type. The ids and classes here must therefore stay in step with the
        // layout and the @BindView fields.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.recyList = Utils.findRequiredViewAsType(source, R.id.cloud_playback_list, "field 'recyList'", RecyclerView.class);
        target.btnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btnBuyNow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudSaveAccountActivity target = this.target;
        // A second unbind call throws, because the first call nulls target before it clears any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.txtTitle = null;
        target.txtTips = null;
        target.recyList = null;
        target.btnBuyNow = null;
    }
}
