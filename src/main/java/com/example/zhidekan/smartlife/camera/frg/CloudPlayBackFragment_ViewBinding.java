/*
 * Finds the web view in the inflated layout and stores it in the fragment's customWebView field,
 * failing if the view is absent or of another type. unbind clears both that field and the held
 * fragment.
 */
package com.example.zhidekan.smartlife.camera.frg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.CustomWebView;

/**
 * Controller binder implementation
 */
public class CloudPlayBackFragment_ViewBinding implements Unbinder
{
    private CloudPlayBackFragment target;

    @UiThread
    public CloudPlayBackFragment_ViewBinding(CloudPlayBackFragment target, View source)
    {
        this.target = target;
        target.customWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'customWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CloudPlayBackFragment target = this.target;
        // A second unbind throws, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customWebView = null;
    }
}
