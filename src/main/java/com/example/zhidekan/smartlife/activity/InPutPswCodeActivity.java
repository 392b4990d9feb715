/*
 * Second step of password recovery: the user enters the SMS code sent for the account passed in
 * the intent. initViews starts a 60-second countdown on the resend button; each resend restarts
 * it, and onDestroy cancels it. The next-step button is enabled only for trimmed input that is not
 * empty. A verified code opens SetForgetActivity with the account and the entered code.
 */
package com.example.zhidekan.smartlife.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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

public class InPutPswCodeActivity extends BaseMvpActivity implements View.OnClickListener {
    public static final String TAG = "InPutPswCodeActivity";

    @BindView(R.id.title_back)
    RelativeLayout titleBack;

    @BindView(R.id.edt_input_code)
    EditText edtInputCode;

    @BindView(R.id.btn_code)
    TextView txtCode;

    @BindView(R.id.get_code_btn)
    TextView txtNextStep;

    private CodeCountDownTimer countDownTimer;
    /**
     * formToken comes from the "form_token" extra. savedToken is passed to verifyCode instead
     * whenever it is not empty.
     */
    private String formToken;
    private String savedToken;
    private String account;
    private String countryCode;

    /**
     * Sends the account and code to verifyTelCode and checks the reply with queryStatus. SUCCESS
     * opens SetForgetActivity with the account and with the code read again from the field under
     * "FORGETPSWCODE"; any other status shows its message as a toast.
     */
    private void verifyCode(String formToken, String numCode) {
        CloudApi.of().verifyTelCode(TAG, account, numCode, resultMap -> CloudApi.of().queryStatus(resultMap, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                Intent intent = new Intent(this, SetForgetActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("FORGETPSWCODE", edtInputCode.getText().toString().trim());
                LogUtils2.log(TAG, "=account=" + account);
                startActivity(intent);
            } else {
                ViewUtils.showToast(status.getMessage());
            }
        }));
    }

    /**
     * Requests a new SMS code of type "forget" for the account and country code. Only a failing
     * status gives feedback, as a toast.
     */
    private void resendCode(String account) {
        CloudApi.of().requestSmsCode(TAG, account, "forget", countryCode, result -> CloudApi.of().queryStatus(result, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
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
                // The trimmed length decides the button state, so input of only spaces keeps the
                // button disabled with the unpressed background.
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
                // Uses the untrimmed length. "1234567" has 7 characters and shows the length toast
                // on each edit while it stays above 6; the input is not cut.
                if (editable.length() > 6) {
                    ViewUtils.showToast("请检查验证码长度");
                }
            }
        });
    }


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        txtNextStep.setOnClickListener(this);
        formToken = getIntent().getStringExtra("form_token");
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        LogUtils2.log(TAG, "edtNumber.getText().toString().trim()==" + account);
        addCodeInputWatcher();
        // Counts down 60 000 ms in 1 000 ms ticks, shown on txtCode.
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
                txtNextStep.setEnabled(true);
                if (TextUtils.isEmpty(savedToken))
                    verifyCode(formToken, edtInputCode.getText().toString().trim());
                else verifyCode(savedToken, edtInputCode.getText().toString().trim());
                break;
            case R.id.btn_code:
                // The running timer is cancelled before it is replaced, so two countdowns never
                // update txtCode together.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, txtCode);
                countDownTimer.start();
                resendCode(account);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking against a destroyed activity's view.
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
