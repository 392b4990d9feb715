/*
 * Lets the user set a password for an account, then sends it to the server. initViews reads an
 * account and a code from the launching Intent. The confirm button checks the entered password and
 * the agreement tick, then sends account, password and code through CloudApi.loginByCode. On a
 * SUCCESS status the account is saved to ProjectContext.preferences and LoginActivity is opened
 * with the account and a "register" marker; any other status shows its message. The TextWatcher
 * callbacks keep the clear icons and the confirm button's state in step with what is typed.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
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
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.net.ResultUtils;

/**
 * The activity registers itself as click listener and text watcher for its bound views, so one
 * onClick switch and one onTextChanged serve every control.
 */
public class SetPswActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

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
    @BindView(R.id.txt_agree_btn)
    TextView txtAgree;

    @BindView(R.id.checkbox_agree)
    CheckBox checkBox;

    /**
     * Both values come from Intent extras in initViews and are null if the caller left them out.
     * They go to loginByCode as they are, and account is also saved and forwarded on success.
     */
    private String account;
    private String code;


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        delImgPsw.setOnClickListener(this);
        delBtnAgain.setOnClickListener(this);
        // Both fields share this watcher, so an edit in either one re-evaluates both clear icons
        // and the button state.
        rdtPswset.addTextChangedListener(this);
        edtAgainPswset.addTextChangedListener(this);
        txtAgree.setOnClickListener(this);
        checkBox.setOnClickListener(this);

        //获取account
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The checks run in order and stop at the first failure with a toast: the password
            // rule on the trimmed first field, then equality of both trimmed fields, then the
            // agreement tick. Only after all three pass is the request sent. Because both sides
            // are trimmed, "abc123 " and "abc123" count as equal.
            case R.id.get_code_btn:
                hideKeyboard(btnSure);
                if (!StringUtils.isValidPassword(rdtPswset.getText().toString().trim())) {
                    ViewUtils.showToast(getResources().getString(R.string.psw_error_tips));
                    return;
                }
                if (!rdtPswset.getText().toString().trim().equals(edtAgainPswset.getText().toString().trim())) {
                    ViewUtils.showToast(getResources().getString(R.string.set_psw_no_same));
                    return;
                }
                if (!checkBox.isChecked()) {
                    ViewUtils.showStringToast(R.string.check_box);
                    return;
                }

                // hideLoading is called at the top of the dispatchResult callback, before the
                // status is examined, so the spinner closes on either outcome.
                showLoading();
                // The second field's trimmed text is sent as the password; after the equality
                // check it is the same string as the first field.
                CloudApi.buildHeaders().loginByCode(tag, account, edtAgainPswset.getText().toString().trim(), code, response -> {
                    CloudApi.buildHeaders().dispatchResult(response, status -> {
                        ResultUtils.getStringFromResult(response.getResultMap(), "data");
                        hideLoading();
                        if (status == AppState.ResultStatus.SUCCESS) {
                            ProjectContext.preferences.putString("account", account);
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("FROM_RIG_ACCOUNT", "register");
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so pressing back
                            // from LoginActivity does not return here.
                            finish();
                        } else {
                            ViewUtils.showToast(status.getMessage());
                        }
                    });
                });
                break;
            case R.id.del_btn:
                rdtPswset.getText().clear();
                break;
            case R.id.del_btn_again:
                edtAgainPswset.getText().clear();
                break;
            case R.id.txt_agree_btn:
                startActivity(new Intent(this, AgreeActivity.class));
                break;
            case R.id.checkbox_agree:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A clear icon shows only when the trimmed text is non-empty, so a field holding only
        // spaces keeps its icon hidden.
        if (rdtPswset.getText().toString().trim().length() > 0) {
            delImgPsw.setVisibility(View.VISIBLE);
        } else {
            // The first icon uses GONE, which frees its layout space, while the second icon uses
            // INVISIBLE, which keeps it.
            delImgPsw.setVisibility(View.GONE);
        }
        // Only the second field drives the button: it is enabled whenever that field has non-blank
        // text, whatever the first field holds.
        if (edtAgainPswset.getText().toString().trim().length() > 0) {
            btnSure.setEnabled(true);
            delBtnAgain.setVisibility(View.VISIBLE);
            // Emptying the second field unticks the agreement box.
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            btnSure.setEnabled(false);
            checkBox.setChecked(false);
            delBtnAgain.setVisibility(View.INVISIBLE);
            btnSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_psw;
    }


    /**
     * No presenter is supplied; this screen calls CloudApi directly.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

}
