/*
 * Lets the user edit their nickname and save it to the cloud profile. The field starts with the
 * intent's "name" extra. Saving trims the text and passes a non-empty value to updateNickname.
 * That method shows a loader and calls updateProfileFull. On success it stores the name in
 * preferences, posts a "nickname" task event and closes the screen. On failure the screen stays
 * open and the server message appears as a toast. The clear icon is visible only while the field
 * holds text.
 */
package com.example.zhidekan.smartlife.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.ActivityHelper;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.model.TaskEvent;

public class ChangeNickNameActivity extends BaseMvpActivity
    implements View.OnClickListener, TextWatcher {
  private static final String TAG = "ChangeNickNameActivity";
  @BindView(R.id.txt_title) TextView txtTitle;
  @BindView(R.id.title_right) TextView txtRight;
  @BindView(R.id.title_back) RelativeLayout txtBack;
  @BindView(R.id.edt_nickName) EditText edtNickName;
  @BindView(R.id.img_del) ImageView imgDel;

  private String nickName;

  /**
   * Only the nickname argument is filled; the other profile arguments are empty strings. The
   * loader is hidden inside the dispatched result callback, whatever the outcome.
   */
  private void updateNickname(String nickName) {
    showLoading();
    CloudApi.getInstance()
        .updateProfileFull(TAG, "", nickName, "", "", response -> {
            CloudApi.getInstance().dispatchResult(response, result -> {
            hideLoading();
            if (result == AppState.ResultStatus.SUCCESS) {
              // The name is stored before the event is posted, so a listener that reads this
              // preference when the event arrives gets the new name.
              ProjectContext.preferences.put("nickname", nickName);
              TaskEvent event = new TaskEvent<>();
              event.setTaskId("nickname");
              BaseContext.eventBus.sendTaskEvent(event);
              finish();
            } else {
              ViewUtils.showToast(result.getMessage());
            }
        });
        });
  }

  @Override protected void initViews() {
    setStatusBarColor(R.color.color_white);
    txtBack.setOnClickListener(this);
    txtRight.setOnClickListener(this);
    txtRight.setText(R.string.save);
    txtRight.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
    edtNickName.addTextChangedListener(this);
    imgDel.setOnClickListener(this);
    txtTitle.setText(R.string.nick_setting);
    edtNickName.setText(getIntent().getStringExtra("name"));
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        hideKeyboard(txtBack);
        onBackPressed();
        break;
      case R.id.title_right:
        // The save runs only when isFastClick returns true; otherwise this tap is ignored.
        if (!ActivityHelper.isFastClick()) {
          return;
        }
        saveNickname();
        break;
      case R.id.img_del:
        edtNickName.getText().clear();
        break;
      default:
        break;
    }
  }

  /**
   * The back key goes through onBackPressed and is reported as handled. All other keys go to the
   * default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected MvpPresenter resetConfiguration() {
    return null;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // This reads the field instead of s and does not trim it, so a single space still shows the
    // delete icon.
    if (edtNickName.getText().toString().length() > 0) {
      imgDel.setVisibility(View.VISIBLE);
    } else {
      imgDel.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  public void saveNickname() {
    hideKeyboard(txtBack);
    nickName = edtNickName.getText().toString().trim();
    // An empty or whitespace-only entry makes no network call. It only stores an empty nickname
    // locally, and the screen stays open.
    if (!TextUtils.isEmpty(nickName)) {
      updateNickname(nickName);
    } else {
      ProjectContext.preferences.put("nickname", "");
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_nick_setting;
  }
}
