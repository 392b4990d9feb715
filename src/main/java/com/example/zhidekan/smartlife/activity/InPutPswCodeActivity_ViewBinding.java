/*
 * ButterKnife view binding for InPutPswCodeActivity. The constructor assigns the four view fields
 * from their layout ids, and unbind clears them. With one argument, the root is the activity
 * window's decor view.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class InPutPswCodeActivity_ViewBinding implements Unbinder {
    private InPutPswCodeActivity target;

    @UiThread
    public InPutPswCodeActivity_ViewBinding(InPutPswCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InPutPswCodeActivity_ViewBinding(InPutPswCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is not of the given type,
        // so the layout must contain all four views.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.edtInputCode = Utils.findRequiredViewAsType(source, R.id.edt_input_code, "field 'edtInputCode'", EditText.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'txtCode'", TextView.class);
        target.txtNextStep = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'txtNextStep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InPutPswCodeActivity target = this.target;
        // A second call finds target already nulled and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.edtInputCode = null;
        target.txtCode = null;
        target.txtNextStep = null;
    }
}
