/*
 * Binds the system news screen's single RecyclerView field to Recycler_system_news and nulls it on
 * unbind. With no source given, the decor view is searched. A second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class SystemNewsActivity_ViewBinding implements Unbinder {
    private SystemNewsActivity target;

    @UiThread
    public SystemNewsActivity_ViewBinding(SystemNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemNewsActivity_ViewBinding(SystemNewsActivity target, View source) {
        this.target = target;

        // The lookup fails with an error naming the field if the id is missing or the view is not
        // a RecyclerView.
        target.recySystemNews = Utils.findRequiredViewAsType(source, R.id.Recycler_system_news, "field 'recySystemNews'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recySystemNews = null;
    }
}
