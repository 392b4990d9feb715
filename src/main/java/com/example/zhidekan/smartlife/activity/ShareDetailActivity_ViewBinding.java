/*
 * Links the share detail screen's view fields to their layout views and clears them again. The
 * two-argument constructor looks up each of the four ids under source and stores the typed view in
 * the matching target field. The one-argument form uses the activity's window decor view as that
 * source. unbind drops the target and nulls the fields, so a second call throws
 * IllegalStateException.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class ShareDetailActivity_ViewBinding implements Unbinder {
    private ShareDetailActivity target;

    @UiThread
    public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDetailActivity_ViewBinding(ShareDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.recyclerMemberShare = Utils.findRequiredViewAsType(source, R.id.recycler_member_share, "field 'recyclerMemberShare'", RecyclerView.class);
        target.txtGoFamily = Utils.findRequiredViewAsType(source, R.id.go_family_manager, "field 'txtGoFamily'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBack = null;
        target.txtTitle = null;
        target.recyclerMemberShare = null;
        target.txtGoFamily = null;
    }
}
