/*
 * Verification step of registration. It sends SMS codes of type "reg" for the account from the
 * intent and checks the code the user types. initViews starts a 60-second countdown on the resend
 * button; each resend restarts it, and onDestroy cancels it. Next-step is enabled for trimmed
 * input that is not empty, and more than 6 characters brings a toast. A verified code opens
 * SetPswActivity with the account and code.
 */
package com.example.zhidekan.smartlife.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.CodeCountDownTimer;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.net.ResultUtils;

public class InputRegisterActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = "InputRegisterActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.edt_input_code)
    EditText edtInputCode;

    @BindView(R.id.btn_code)
    TextView txtCode;

    @BindView(R.id.get_code_btn)
    TextView txtNextStep;

    private String account;
    private String countryCode;

    /**
     * Requests a "reg" code for account and countryCode. On SUCCESS the reply's "message" entry is
     * only logged; otherwise the status message is shown as a toast.
     */
    private void sendCode(String account) {
        CloudApi.of().requestSmsCode(TAG, account, "reg", countryCode, result -> CloudApi.of().queryStatus(result, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                LogUtils2.log(TAG, "===" + ResultUtils.getStringFromResult(result.getResultMap(), "message"));
            } else {
                ViewUtils.showToast(status.getMessage());
            }
        }));
    }


    private CodeCountDownTimer countDownTimer;

    /**
     * Shows a loading indicator, sends account and code to verifyTelCode, and hides the indicator
     * once queryStatus reports, whatever the result.
     */
    private void verifyCode(String code) {
        showLoading();
        CloudApi.of().verifyTelCode(TAG, account, code, result -> CloudApi.of().queryStatus(result, status -> {
            hideLoading();
            if (status == AppState.ResultStatus.SUCCESS) {
                Intent intent = new Intent(this, SetPswActivity.class);
                intent.putExtra("account", account);
                // The code is read again from the field when the reply arrives, not taken from the
                // code argument.
                intent.putExtra("code", edtInputCode.getText().toString().trim());
                LogUtils2.log(TAG, "=account=" + account);
                startActivity(intent);

            } else {
                ViewUtils.showToast(status.getMessage());
            }
        }));
    }

    @SuppressLint("ResourceType")
    private void addCodeInputWatcher() {
        edtInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed length decides, so spaces alone keep the button disabled.
                if (edtInputCode.getText().toString().trim().length() > 0) {
                    txtNextStep.setEnabled(true);
                    txtNextStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                } else {
                    txtNextStep.setEnabled(false);
                    txtNextStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Untrimmed length: a seventh character triggers the toast on every edit while the
                // input stays past 6. Nothing is removed.
                if (editable.length() > 6) {
                    ViewUtils.showToast("请检查验证码长度");
                }
            }
        });
    }


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtCode.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtNextStep.setOnClickListener(this);
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        LogUtils2.log(TAG, "=ACCOUNT==" + account);
        addCodeInputWatcher();
        // 60 000 ms countdown in 1 000 ms ticks, shown on txtCode.
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, txtCode);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.get_code_btn:
                verifyCode(edtInputCode.getText().toString().trim());
                break;
            case R.id.btn_code:
                // The request is sent first. Then the old countdown is cancelled and a fresh
                // 60-second one is started.
                sendCode(account);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, txtCode);
                countDownTimer.start();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown stops updating the view once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_register_code;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
