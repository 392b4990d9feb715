/*
 * Shows the login screen: it fills the account and password boxes from stored preferences, checks
 * the input, sends the login through UserSession together with the JPush registration id, and on
 * success opens HomeActivity. One TextWatcher serves both edit boxes. It shows the clear button
 * when the account has text, and it enables the login button only when the password has text. On
 * the first run, initViews shows the agreement dialog before the "first_open" flag is set.
 * onResume reloads the saved account, password and remember choice each time the screen returns,
 * and onNewIntent sends new intents through that same path.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.callback.ResultCallback;
import com.example.zhidekan.smartlife.file.ActivityHelper;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.PrefsHelper;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.widget.CustomCheckBox;
import com.example.zhidekan.smartlife.widget.ToastUtils;

/**
 * desc   : 登录页面
 */
public class LoginActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.edt_account_login)
    EditText edtAccount;
    @BindView(R.id.del_login_account)
    RelativeLayout imgDelAccount;
    @BindView(R.id.edt_psw)
    EditText edtPswAccount;
    @BindView(R.id.img_psw)
    CustomCheckBox imgPsw;
    @BindView(R.id.btn_login)
    TextView txtLogin;
    @BindView(R.id.remember_psw)
    CheckBox txtRemember;
    @BindView(R.id.txt_forgetPsw)
    TextView txtforgetPsw;
    @BindView(R.id.btn_register)
    TextView txtRegister;

    /**
     * The password and account read from preferences in onResume and written straight into the
     * edit boxes.
     */
    private String savedPassword;
    private String savedAccount;
    /**
     * The JPush registration id, read once in initViews and sent with every login request.
     */
    private String registrationId;
    /**
     * The agreement check has to run before "first_open" is saved as true on the next line,
     * because that check only shows the dialog while the flag is still false. The flag is saved
     * whichever dialog button the user later presses, so the dialog appears at most until this
     * line has run once.
     */
    @Override
    protected void initViews() {
        showAgreementIfFirstOpen();
        ProjectContext.preferences.saveBooleanSync("first_open", true);
        //获取RegistrationId
        registrationId = JPushInterface.getRegistrationID(ProjectContext.appContext);
        //去注册
        String resTxt=getString(R.string.register_tips_btn);
        // Html.fromHtml renders markup in the register_tips_btn string, so the register link can
        // carry styling from the resource.
        txtRegister.setText(Html.fromHtml(resTxt));
        imgDelAccount.setOnClickListener(this);
        imgPsw.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        txtforgetPsw.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        // Both boxes report to this activity's onTextChanged, which looks at both boxes again each
        // time either one changes.
        edtAccount.addTextChangedListener(this);
        edtPswAccount.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clear resets both boxes and unticks remember. The stored preferences stay as they
            // are until the next successful login overwrites them.
            case R.id.del_login_account:
                edtAccount.getText().clear();
                edtPswAccount.getText().clear();
                txtRemember.setChecked(false);
                break;
            case R.id.img_psw:
                togglePasswordVisibility();
                break;
            case R.id.txt_forgetPsw:
                openActivity(GetForgetPswActivity.class);
                break;
            case R.id.btn_register:
                //去注册
                openActivity(GetRegisterCodeActivity.class);
                break;
            case R.id.btn_login:
                //登录
                String cellphone = edtAccount.getText().toString().trim();
                String password = edtPswAccount.getText().toString().trim();
                if (StringUtils.isEmpty(cellphone)) {
                    ToastUtils.showToast(getResources().getString(R.string.phone_null));
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showToast(getResources().getString(R.string.pwd_null));
                    return;
                }
                // When no network is reported, the click ends here with no request and no message.
                if (ActivityHelper.isNetworkAvailable()) {
                    DialogManager.getInstance().showLoading(LoginActivity.this);
                    UserSession.getInstance().login(cellphone, password, registrationId, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            DialogManager.getInstance().hideLoading();
                            // The stored values are read again from the boxes at success time, not
                            // taken from the values sent. With remember ticked, the account,
                            // isCheck=true and psw are all written. With it unticked, the account
                            // is written, isCheck=false and "psw" is removed, so onResume refills
                            // only the account next time.
                            ProjectContext.preferences.saveStringSync("account", edtAccount.getText().toString().trim());
                            ProjectContext.preferences.saveBooleanSync("isCheck", txtRemember.isChecked());
                            if (txtRemember.isChecked()) {
                                ProjectContext.preferences.saveStringSync("psw", edtPswAccount.getText().toString().trim());
                            } else {
                                PrefsHelper.remove("psw");
                            }
                            startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                            // finish() takes the login screen off the back stack, so pressing back
                            // on HomeActivity does not return here.
                            finish();
                        }

                        @Override
                        public void onError(int code, String error) {
                            // The loading dialog is closed on both paths, and the server's error
                            // text is shown as it is.
                            DialogManager.getInstance().hideLoading();
                            ViewUtils.showToast(error);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Example: account "138" and password "" makes the clear button visible and the login button
     * disabled with the grey background. Typing one non-space character in the password enables it
     * again with the selector background. Spaces alone do not count.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edtAccount.getText().toString().trim().length() > 0) {
            imgDelAccount.setVisibility(View.VISIBLE);
        } else {
            imgDelAccount.setVisibility(View.INVISIBLE);
        }
        if (edtPswAccount.getText().toString().trim().length() > 0) {
            txtLogin.setEnabled(true);
            txtLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn));
        } else {
            txtLogin.setEnabled(false);
            txtLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    // 首次打开时显示协议对话框
    private void showAgreementIfFirstOpen() {
        // With "first_open" still false, the agreement dialog is shown.
        boolean fist_open = ProjectContext.preferences.getBoolean("first_open");
        if (!fist_open) {
            showAgreementDialog();
        }
    }

    private void showAgreementDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_agree_dialog, null);
        TextView txt_no_agree, txt_agree, txt_go_agree;
        txt_no_agree = view.findViewById(R.id.MessageDialog_LeftBtn);
        txt_agree = view.findViewById(R.id.MessageDialog_RightBtn);
        txt_go_agree = view.findViewById(R.id.txt_go_agree);
        final Dialog dialog = builder.create();
        // The custom layout is set on the window after show(), replacing the content the built
        // AlertDialog puts in place when it is first shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by back or by an outside touch, so it only closes through
        // its buttons.
        dialog.setCancelable(false);
        txt_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing calls resetSession on the app context and then closes the dialog.
                // This screen stays open.
                BaseContext.instance.resetSession();
                dialog.dismiss();
            }
        });
        txt_go_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement text in AgreeActivity. The dialog stays up underneath it.
                startActivity(new Intent(LoginActivity.this, AgreeActivity.class));
            }
        });
        txt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void togglePasswordVisibility() {
        // A selected state means the password is currently shown. This branch masks it again, and
        // the else branch reveals it. The selected flag is then flipped to match.
        if (imgPsw.isSelected()) {//隐藏密码
            edtPswAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {//显示密码
            edtPswAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        imgPsw.setSelected(!imgPsw.isSelected());
        edtPswAccount.postInvalidate();
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        Editable text = edtPswAccount.getText();
        if (text instanceof Spannable) {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent() calls in onResume read the new extras, not the intent
        // the activity was first started with.
        setIntent(intent);
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any of the three non-empty extras clears the password box and removes "psw" before the
        // boxes are refilled from preferences below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_change_psw"))
                || !TextUtils.isEmpty(getIntent().getStringExtra("from_forgot_psw"))
                || !TextUtils.isEmpty(getIntent().getStringExtra("FROM_RIG_ACCOUNT"))) {
            edtPswAccount.getText().clear();
            PrefsHelper.remove("psw");
        }
        // The remember box, the account and the password are read back from preferences on every
        // resume, so they overwrite any text typed before the activity left the foreground.
        txtRemember.setChecked(ProjectContext.preferences.getBoolean("isCheck"));
        savedAccount = ProjectContext.preferences.getString("account");
        edtAccount.setText(savedAccount);
        savedPassword = ProjectContext.preferences.getString("psw");
        edtPswAccount.setText(savedPassword);
    }

}
