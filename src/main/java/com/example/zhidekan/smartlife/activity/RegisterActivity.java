/*
 * Runs the sign-up screen, where the user enters an account, a password twice and an SMS code,
 * requests the code through CloudApi and submits registration. initViews points the back area, the
 * code button and the register button at one click handler, and creates the 60-second
 * CodeCountDownTimer that locks the code button. Both network calls pass their response through
 * CloudApi.dispatchResult and show the status message on failure. A successful registration opens
 * LoginActivity with the account and password as extras and closes this screen. onDestroy cancels
 * the timer, so it relies on initViews having created it.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.ViewUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_ag_psw)
    EditText edtAgPsw;
    @BindView(R.id.btn_regstier)
    Button btnRegstier;
    @BindView(R.id.edit_code)
    EditText edtCode;
    @BindView(R.id.txt_verify)
    TextView txtVerify;

    /**
     * One timer per screen, created in initViews and cancelled in onDestroy; while it ticks, it
     * keeps txtVerify unclickable.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.txt_verify://验证码
                // The countdown starts only when the account field has non-blank text, and it
                // starts before the request is sent, so the button is locked while the request is
                // in flight; sendVerifyCode repeats the account check and shows the empty-account
                // toast itself.
                if (!TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
                    codeTimer.start();
                }
                sendVerifyCode();
                break;
            case R.id.btn_regstier://注册
                submitRegister();
                break;
        }
    }

    /**
     * Drives the code button's label: each tick changes its background, disables clicks and shows
     * the remaining seconds, and finishing restores the resend text, background and clickability.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtVerify.setText("重新获取");
            txtVerify.setClickable(true);
            txtVerify.setBackgroundColor(Color.parseColor("#4EB84A"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtVerify.setBackgroundColor(Color.parseColor("#B6B6D8"));
            txtVerify.setClickable(false);
            // Integer division truncates, so a tick at 59,999 ms left shows "(59) 秒" and a tick at
            // 999 ms left shows "(0) 秒".
            txtVerify.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Every field is trimmed, so input made only of spaces counts as empty in the checks
        // below.
        final String account = edtAccount.getText().toString().trim();
        final String psw = edtPsw.getText().toString().trim();
        final String Confpsw = edtAgPsw.getText().toString().trim();
        String code = edtCode.getText().toString().trim();

        // The checks stop at the first empty field and show one toast per attempt, in the order
        // account, password, confirmation, code; both passwords are sent to the server as entered.
        if (TextUtils.isEmpty(account)) {
            ViewUtils.showToast("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ViewUtils.showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(Confpsw)) {
            ViewUtils.showToast("确认密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ViewUtils.showToast("验证码不能为空");
            return;
        }
        // dispatchResult turns the raw response into a status for the lambda; on SUCCESS, the
        // account and password travel to LoginActivity as extras and this screen finishes, and any
        // other status shows its message.
        CloudApi.getInstance().registerWithSms(tag, account, psw, Confpsw, code, response -> CloudApi.getInstance().dispatchResult(response, status -> {
            String msg = status.getMessage();
            switch (status) {
                case SUCCESS:
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("password", psw);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    ViewUtils.showToast(msg);
                    break;
            }
        }));
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The guard is repeated here because onClick calls this method even when the account is
        // blank.
        if (TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
            ViewUtils.showToast("账号不能为空");
            return;
        }

        CloudApi.getInstance().requestTelCode(tag, edtAccount.getText().toString().trim(),
                response -> CloudApi.getInstance().dispatchResult(response, status -> {
                    String msg = status.getMessage();
                    switch (status) {
                        case SUCCESS:
                            break;
                        default:
                            ViewUtils.showToast(msg);
                            break;
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(getResources().getString(R.string.title_register));
        // The same onClick serves all three views and switches on their ids.
        btnRegstier.setOnClickListener(this::onClick);
        txtBack.setOnClickListener(this::onClick);
        txtVerify.setOnClickListener(this::onClick);
        // 60,000 ms in total with a 1,000 ms interval gives about sixty updates of the seconds
        // label.
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to txtVerify after
        // the screen is destroyed.
        codeTimer.cancel();
    }
}
