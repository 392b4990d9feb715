/*
 * A screen where the user types a new password and submits it with changePassword. Typing toggles
 * the clear icon and enables or disables the next-step button. Submitting first checks the text
 * with StringUtils.isValidPassword, then shows a loader. On success it opens SettingChangeActivity
 * with the trimmed password as "originPsw" and closes. On failure it shows the server message.
 */
package com.example.zhidekan.smartlife.activity;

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
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;

public class ChangePswActivity extends BaseMvpActivity
    implements View.OnClickListener, TextWatcher {
  @BindView(R.id.txt_title) TextView txtTitle;
  @BindView(R.id.title_back) RelativeLayout txtBack;
  @BindView(R.id.next_step) TextView txtStep;
  @BindView(R.id.edt_my_psw) EditText editpsw;
  @BindView(R.id.img_del) RelativeLayout imgDel;

  /**
   * This only warns when the text goes past 18 characters. The input is neither cut nor blocked,
   * so submitting still depends on isValidPassword.
   */
  @Override public void afterTextChanged(Editable s) {
    if (s.length() > 18) {
      ViewUtils.showStringToast(R.string.pswLengthError);
    }
  }

  @Override protected void initViews() {
    setStatusBarColor(R.color.color_white);
    txtTitle.setText(R.string.change_psw);
    txtBack.setOnClickListener(this);
    txtStep.setOnClickListener(this);
    editpsw.addTextChangedListener(this);
    imgDel.setOnClickListener(this);
  }

  @Override protected MvpPresenter resetConfiguration() {
    return null;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_del:
        editpsw.getText().clear();
        break;
      case R.id.title_back:
        hideKeyboard(txtBack);
        finish();
        break;
      case R.id.next_step:
        hideKeyboard(txtStep);
        // Validation uses the trimmed text, the same form that is sent and passed on.
        if (!StringUtils.isValidPassword(editpsw.getText().toString().trim())) {
          ViewUtils.showStringToast(R.string.psw_error);
          return;
        }
        showLoading();
        CloudApi.getInstance()
            .changePassword(tag, editpsw.getText().toString().trim(), response -> {
                CloudApi.getInstance().dispatchResult(response, result -> {
                hideLoading();
                if (result == AppState.ResultStatus.SUCCESS) {
                  Intent intent = new Intent(new Intent(this, SettingChangeActivity.class));
                  // The password is read from the field again when the result arrives, not taken
                  // from the value checked before the request.
                  intent.putExtra("originPsw", editpsw.getText().toString().trim());
                  startActivity(intent);
                  finish();
                } else {
                  ViewUtils.showToast(result.getMessage());
                }
            });
            });
        break;
      default:
        break;
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The text is trimmed here, so spaces alone keep the button disabled with the no-pressed
    // background. Example: "  " hides the clear icon and disables submit.
    if (editpsw.getText().toString().trim().length() > 0) {
      imgDel.setVisibility(View.VISIBLE);
      txtStep.setEnabled(true);
      txtStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
    } else {
      imgDel.setVisibility(View.INVISIBLE);
      txtStep.setEnabled(false);
      txtStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activtiy_change_psw;
  }
}
