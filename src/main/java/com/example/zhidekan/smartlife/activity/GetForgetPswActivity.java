/*
 * Collects a phone number and country, asks CloudApi to send a verification code for password
 * reset, and on success opens InPutPswCodeActivity with the account and country code. A text
 * watcher enables the send button and shows the clear button only while the trimmed number is
 * non-empty. The country row starts SelectCountryActivity for a result, and onActivityResult
 * copies the returned code and name into the shared countryCode and country fields used by the
 * next request. On failure a toast shows the status message, and one server status code also
 * offers to switch to GetRegisterCodeActivity.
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
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.net.ResultUtils;

import java.util.Map;

/**
 * 忘记密码时获取验证码界面
 */
@SuppressLint("ResourceType")
public class GetForgetPswActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_from_where)
    TextView textView;
    @BindView(R.id.rlt_get_code)
    RelativeLayout rltCode;
    @BindView(R.id.img_del_number)
    RelativeLayout imgDel;
    @BindView(R.id.edt_account_register)
    EditText edtNumber;
    @BindView(R.id.get_code_btn)
    TextView txtGetCode;
    @BindView(R.id.txt_countryCode)
    TextView txtCountryCode;

    /**
     * Country starts as China with code 86 until one is picked. countryCode is sent with the
     * request and decides whether the local number check runs. The watcher writes phoneNumber, but
     * onClick rereads the field itself.
     */
    private String phoneNumber, country = "China", countryCode = "86";

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_register_code;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    private void addPhoneNumberWatcher() {
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is read and trimmed instead of using s, so input of only spaces counts
                // as empty and keeps sending disabled.
                phoneNumber = edtNumber.getText().toString().trim();
                if (phoneNumber.length() > 0) {
                    imgDel.setVisibility(View.VISIBLE);
                    txtGetCode.setEnabled(true);
                    txtGetCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
                } else {
                    imgDel.setVisibility(View.INVISIBLE);
                    txtGetCode.setEnabled(false);
                    txtGetCode.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        textView.setText(R.string.get_forget_number);
        rltCode.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        addPhoneNumberWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and the presence of data are checked, not the request code.
        // Example: returning Code "44" and Country "UK" sets countryCode to "44" and shows
        // "UK+44".
        if (resultCode == 111 && null != data) {
            countryCode = data.getStringExtra("Code");
            country = data.getStringExtra("Country");
            txtCountryCode.setText(country + "+" + countryCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.get_code_btn:
                // The mobile-number format is checked only for code 86. Any other country code
                // skips the check and sends the trimmed text as typed.
                if (countryCode.equals("86") && !StringUtils.isMobileNumber(edtNumber.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.phonenumber_error);
                    return;
                }
                showLoading();
                // "forget" selects the reset purpose, where the register screen sends "reg". The
                // account is taken once here, so the next screen gets the number the code was sent
                // to.
                final String account = edtNumber.getText().toString().trim();
                // requestSmsCode passes its response to queryStatus, which turns it into a
                // ResultStatus. hideLoading runs first in that callback, so the spinner is
                // dismissed on both success and failure.
                CloudApi.buildHeaders().requestSmsCode(tag, account, "forget", countryCode, response2 -> CloudApi.buildHeaders().queryStatus(response2, result -> {
                    hideLoading();
                    if (result == AppState.ResultStatus.SUCCESS) {
                        Intent intent = new Intent(GetForgetPswActivity.this, InPutPswCodeActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("countryCode", countryCode);
                        startActivity(intent);
                    } else {
                        // On failure the raw result map's "code" entry is read. A value of "4104"
                        // also opens the not-registered dialog, and the toast below still shows in
                        // every failure case.
                        Map map = response2.getResultMap();
                        String statusCode = ResultUtils.getStringFromResult(map, "code");
                        if (statusCode.equals("4104")) {
                            showNotRegisteredDialog();
                        }
                        ViewUtils.showToast(result.getMessage());
                    }
                }));
                break;
            case R.id.img_del_number:
                // Clearing the text fires the watcher, which hides this button and disables
                // sending again.
                edtNumber.getText().clear();
                break;
            case R.id.rlt_get_code:
                Intent intent = new Intent(GetForgetPswActivity.this, SelectCountryActivity.class);
                // Launched with request code 111. The picker's answer is applied only if it
                // returns result code 111 with data.
                startActivityForResult(intent, 111);
                break;
            default:
                break;
        }
    }

    /**
     * Offers registration instead. Only the right button opens GetRegisterCodeActivity and
     * finishes this screen, so back will not return here. Cancel leaves the user on this screen.
     */
    private void showNotRegisteredDialog() {
        DialogManager.getInstance().showDialog(this, getResources().getString(R.string.phone_no_register), getResources().getString(R.string.Common_btn_Cancel), getResources().getString(R.string.sure), false, result -> {
            if (result == DialogManager.DialogButton.RIGHT) {
                openActivity(GetRegisterCodeActivity.class);
                finish();
            }
        });
    }
}
