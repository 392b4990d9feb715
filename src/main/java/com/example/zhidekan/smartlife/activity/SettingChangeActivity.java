/*
 * Password-change screen: the user types a new password twice, and the confirm button becomes
 * usable once the second field has non-blank text. On confirm, the two trimmed entries must match
 * and pass StringUtils.isValidPassword before both are sent through
 * CloudApi.changePasswordConfirm. The response goes to dispatchResult with a SettingChangeCallback
 * built on this activity, which handles the outcome. The activity listens to its own views' clicks
 * and edits, and afterTextChanged warns about input longer than 18 characters.
 */
package com.example.zhidekan.smartlife.activity;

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
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;

public class SettingChangeActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    /**
     * Also passed as the request tag to changePasswordConfirm.
     */
    private static final String TAG = "SettingChangeActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.edt_new_psw)
    EditText edtNewPsw;
    @BindView(R.id.edt_again_psw)
    EditText editAgainPsw;
    @BindView(R.id.img_del_psw_one)
    RelativeLayout imDelNewPsw;
    @BindView(R.id.img_del_again)
    RelativeLayout imgDelAgain;
    @BindView(R.id.btn_sure)
    TextView txtSure;

    private String originPsw;


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.change_psw);
        txtBack.setOnClickListener(this);
        imDelNewPsw.setOnClickListener(this);
        imgDelAgain.setOnClickListener(this);
        txtSure.setOnClickListener(this);

        edtNewPsw.addTextChangedListener(this);
        editAgainPsw.addTextChangedListener(this);

        // Read from the "originPsw" Intent extra; it is null if the caller left it out.
        originPsw = getIntent().getStringExtra("originPsw");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_del_psw_one:
                edtNewPsw.getText().clear();
                break;
            case R.id.img_del_again:
                editAgainPsw.getText().clear();
                break;
            // Equality is checked before the password rule, so mismatched entries report the
            // mismatch even when one of them also breaks the rule.
            case R.id.btn_sure:
                hideKeyboard(txtSure);
                if (!editAgainPsw.getText().toString().trim().equals(edtNewPsw.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.psw_no_same);
                    return;
                }
                if (!StringUtils.isValidPassword(editAgainPsw.getText().toString().trim())) {
                    ViewUtils.showStringToast(R.string.psw_error_tips);
                    return;
                }

                showLoading();
                // Both fields are sent, the new one first and then the repeat; after the checks
                // they are equal strings.
                CloudApi.buildHeaders().changePasswordConfirm(TAG, edtNewPsw.getText().toString().trim(), editAgainPsw.getText().toString().trim(), response -> {
                    CloudApi.buildHeaders().dispatchResult(response, new SettingChangeCallback(this));
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edtNewPsw.getText().toString().trim().length() > 0) {
            imDelNewPsw.setVisibility(View.VISIBLE);
        } else {
            imDelNewPsw.setVisibility(View.INVISIBLE);
        }
        // The button's enabled state depends only on the second field. Both clear icons use
        // INVISIBLE, so the layout keeps their space.
        if (editAgainPsw.getText().toString().trim().length() > 0) {
            imgDelAgain.setVisibility(View.VISIBLE);
            txtSure.setEnabled(true);
            txtSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            imgDelAgain.setVisibility(View.INVISIBLE);
            txtSure.setEnabled(false);
            txtSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is whichever field changed, since both share this watcher. The length is not trimmed
        // here: 18 letters plus a trailing space already warns. The toast appears again on every
        // edit past 18, and input is not blocked.
        if (s.length() > 18) {
            ViewUtils.showStringToast(R.string.pswLengthError);
        }
    }
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_chang_psw;
    }
}
