/*
 * Binds and releases the eight views that RegisterActivity uses. The constructor looks up each id
 * under a root view and assigns the result to the matching activity field. unbind clears those
 * fields and may run only once, because the binding drops its activity reference on the first
 * call.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

/**
 * Holds the activity from construction until unbind, the only point where the fields are cleared.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // When no root is given, the window's decor view is the search root, so any view in the
        // activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field when the id is absent or the view
        // has another type, so the layout and the fields must stay in step.
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
        target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
        target.edtAgPsw = Utils.findRequiredViewAsType(source, R.id.edt_ag_psw, "field 'edtAgPsw'", EditText.class);
        target.btnRegstier = Utils.findRequiredViewAsType(source, R.id.btn_regstier, "field 'btnRegstier'", Button.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
        target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txtVerify'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // The reference is cleared on the first call, so a second unbind finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.txtBack = null;
        target.txtTitle = null;
        target.edtAccount = null;
        target.edtPsw = null;
        target.edtAgPsw = null;
        target.btnRegstier = null;
        target.edtCode = null;
        target.txtVerify = null;
    }
}
