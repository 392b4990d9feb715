/*
 * Lets a user who passed the forgot-password code check set a new password. Both password fields
 * share this activity as their TextWatcher: each keystroke updates the clear icons and the submit
 * button, and losing focus on the first field checks its format. Submitting requires the checkbox
 * ticked, a valid first password and two matching entries. The account, the code from the intent
 * and the new password then go to CloudApi. On success the account is saved to preferences and
 * LoginActivity is opened with the account.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

public class SetForgetActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {
    private final static String TAG = "SetForgetActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.edt_psw_set)
    EditText rdtPswset;
    @BindView(R.id.edt_psw_again_set)
    EditText edtAgainPswset;
    @BindView(R.id.del_btn)
    ImageView delImgPsw;
    @BindView(R.id.del_btn_again)
    ImageView delBtnAgain;
    @BindView(R.id.get_code_btn)
    TextView btnSure;
    @BindView(R.id.txt_tips_error)
    TextView txtPswErrorTips;
    @BindView(R.id.checkbox_agree)
    CheckBox checkBox;

    /**
     * Filled from the "account" extra; this value is sent to the server and passed on to
     * LoginActivity.
     */
    private String account;
    private String formToken;


    /**
     * The verification code from the earlier step; it authorises the password change.
     */
    private String pswCode;
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_psw;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for whichever field changed, so typing a 19th character in either field shows the
        // length toast but does not cut the text.
        if (s.length() > 18) {
            ViewUtils.showToast("密码长度不能超过18");
        }
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        // All three values come from intent extras set by the screen that opens this one.
        account = getIntent().getStringExtra("account");
        //忘记密码验证码
        pswCode = getIntent().getStringExtra("FORGETPSWCODE");
        formToken = getIntent().getStringExtra("form_token");
        LogUtils2.log(TAG,"=account="+account);
        txtBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        delImgPsw.setOnClickListener(this);
        delBtnAgain.setOnClickListener(this);
        checkBox .setOnClickListener(this);
        rdtPswset.addTextChangedListener(this);
        edtAgainPswset.addTextChangedListener(this);
        //监听密码是否符合要求
        rdtPswset.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String inputStr = rdtPswset.getText().toString().trim();
                if (!StringUtils.isValidPassword(inputStr)) {
                    txtPswErrorTips.setVisibility(View.VISIBLE);
                    txtPswErrorTips.setText(getResources().getString(R.string.psw_error_tips));
                }
            }
        });
        //密码框无输入时不显示
        if (TextUtils.isEmpty(rdtPswset.getText())) {
            txtPswErrorTips.setVisibility(View.INVISIBLE);
        }

        // The agreement row is hidden, although the checkbox inside it is still required on
        // submit.
        viewHolder.setVisible(R.id.agree_lay,false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.del_btn:
                rdtPswset.getText().clear();
                txtPswErrorTips.setVisibility(View.INVISIBLE);
                break;
            case R.id.del_btn_again:
                edtAgainPswset.getText().clear();
                break;
            case R.id.get_code_btn:
                // Each of the three checks below shows a toast and returns before any request is
                // sent.
                hideKeyboard(btnSure);
                // onTextChanged ticks this box whenever the confirm field has text, so the check
                // passes once both fields are filled.
                if (!checkBox.isChecked()){
                    ViewUtils.showStringToast(R.string.pls_is_checked);
                    return;
                }
                String inputPasswordStr = rdtPswset.getText().toString().trim();
                //判断输入的第一次密码格式
                if (!StringUtils.isValidPassword(inputPasswordStr)) {
                    ViewUtils.showToast(getResources().getString(R.string.psw_error_tips));
                    return;
                }
                // Both entries are trimmed before comparing, so surrounding spaces do not cause a
                // mismatch.
                if (!rdtPswset.getText().toString().trim().equals(edtAgainPswset.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.set_psw_no_same);
                    return;
                }
                // The trimmed confirm entry is sent; it equals the first entry once the checks
                // above pass.
                CloudApi.getInstance().changePasswordByCode(TAG,account, pswCode, edtAgainPswset.getText().toString().trim(), response -> {
                    CloudApi.getInstance().dispatchResult(response, status -> {
                        String data = ResultUtils.getStringFromResult(response.getResultMap(), "data");
                        if (status == AppState.ResultStatus.SUCCESS) {

                            LogUtils2.log(TAG, "密码" + data);
                            // The account is stored before LoginActivity opens, which is told
                            // through "from_forgot_psw" that the user came from this reset.
                            ProjectContext.preferences.putString("account", account);
                            Intent intent = new Intent(SetForgetActivity.this, LoginActivity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("from_forgot_psw", "setForgot");
                            startActivity(intent);
                            finish();

                        } else {
                            // On failure the screen stays open and shows the status message.
                            ViewUtils.showToast(status.getMessage());
                        }
                    });
                });
                break;
            case R.id.checkbox_agree:
                if (checkBox.isChecked()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                break;

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (rdtPswset.getText().toString().trim().length() > 0) {
            delImgPsw.setVisibility(View.VISIBLE);
        } else {
            delImgPsw.setVisibility(View.INVISIBLE);
        }
        if (edtAgainPswset.getText().toString().trim().length() > 0) {
            // Enabling submit, ticking the checkbox and the pressed background all depend only on
            // the confirm field.
            btnSure.setEnabled(true);
            checkBox.setChecked(true);
            delBtnAgain.setVisibility(View.VISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            btnSure.setEnabled(false);
            checkBox.setChecked(false);
            delBtnAgain.setVisibility(View.INVISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {



    }
}
