/*
 * Collects a phone number and country, asks CloudApi to send a registration verification code, and
 * on success opens InputRegisterActivity with the account and country code. A text watcher enables
 * the send button and shows the clear button only while the trimmed number is non-empty. The
 * country row starts SelectCountryActivity for a result, and onActivityResult updates the shared
 * countryCode and country fields read by the request. The number field is emptied in initViews and
 * again on every onResume.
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
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;

/**
 * 获取验证码界面
 */
@SuppressLint("ResourceType")
public class GetRegisterCodeActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    RelativeLayout titleBack;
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
     * Country starts as the Chinese-language name with code 86. countryCode is sent with the
     * request and decides whether the local number check runs.
     */
    private String phoneNumber, country = "中国", countryCode = "86";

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
                // Trimming means input of only spaces counts as empty, so the send button stays
                // disabled.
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
        edtNumber.getText().clear();
        rltCode.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        txtGetCode.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        addPhoneNumberWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code and the presence of data are checked. Example: Code "1" and Country
        // "US" show "US+1".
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
                // The format check applies only to code 86. Other countries send the trimmed text
                // unchecked.
                if (countryCode.equals("86") && !StringUtils.isMobileNumber(edtNumber.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.phonenumber_error);
                    return;
                }
                showLoading();
                // "reg" selects the registration purpose. On success the account and country code
                // go to InputRegisterActivity. Every failure only shows a toast. The account is
                // taken once here, so the next screen gets the number the code was sent to.
                final String account = edtNumber.getText().toString().trim();
                // hideLoading runs first in the callback, so the spinner is dismissed on both
                // success and failure.
                CloudApi.buildHeaders().requestSmsCode(tag, account, "reg", countryCode, response -> CloudApi.buildHeaders().queryStatus(response, result -> {
                    hideLoading();
                    if (result == AppState.ResultStatus.SUCCESS) {
                        Intent intent = new Intent(GetRegisterCodeActivity.this, InputRegisterActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("countryCode", countryCode);
                        startActivity(intent);
                    } else {
                        ViewUtils.showToast(result.getMessage());
                    }
                }));

                break;
            case R.id.img_del_number:
                edtNumber.getText().clear();
                break;
            case R.id.rlt_get_code:
                Intent intent = new Intent(GetRegisterCodeActivity.this, SelectCountryActivity.class);
                // Request code 111 is not read back. onActivityResult checks only result code 111.
                startActivityForResult(intent, 111);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onActivityResult, so returning from the country picker or from
        // InputRegisterActivity empties the typed number. Clearing it fires the watcher, which
        // disables sending.
        edtNumber.getText().clear();
    }
}
