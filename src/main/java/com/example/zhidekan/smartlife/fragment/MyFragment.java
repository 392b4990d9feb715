/*
 * Profile tab: shows the saved avatar, the username and a display name taken from UserSession, and
 * its rows open the profile, family, question, setting and share screens. The avatar is refreshed
 * in three ways: it is read from preferences at setup, pushed by a profile task event, or read
 * again from preferences after an OK result for REQUEST_PROFILE. The display name is recomputed on
 * each onResume and on each nickname task event.
 */
package com.example.zhidekan.smartlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.FamilyManagerActivity;
import com.example.zhidekan.smartlife.activity.MyCenterActivity;
import com.example.zhidekan.smartlife.activity.QuestionActivity;
import com.example.zhidekan.smartlife.activity.SettingActivity;
import com.example.zhidekan.smartlife.activity.ShareActivity;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.BaseFragment;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model.TaskEvent;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MyFragment";

    /**
     * The only request code whose OK result onActivityResult acts on.
     */
    private static final int REQUEST_PROFILE = 1;

    @BindView(R.id.rlt_my_pic)
    RelativeLayout rltMyPic;
    @BindView(R.id.img_my_phone)
    ImageView imagePhome;
    @BindView(R.id.rlt_family)
    RelativeLayout rltFamily;
    @BindView(R.id.rlt_question)
    RelativeLayout rltQuestion;
    @BindView(R.id.rlt_setting)
    RelativeLayout rltSetting;
    @BindView(R.id.rlt_share)
    RelativeLayout rltShare;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_number)
    TextView txtNumber;

    /**
     * Holds the last nickname read from UserSession. It is reread before every use.
     */
    private String nickname;

    private void setupViews() {
        loadProfileImage();
        // The number row shows the stored username preference.
        txtNumber.setText(ProjectContext.preferences.getString("username"));
        imagePhome.setOnClickListener(this);
        rltFamily.setOnClickListener(this);
        rltQuestion.setOnClickListener(this);
        rltSetting.setOnClickListener(this);
        rltMyPic.setOnClickListener(this);
        rltShare.setOnClickListener(this);
    }

    private void loadProfileImage() {
        // The image source is the stored profile preference.
        ImageLoader.loadImage(imagePhome, (Object) ProjectContext.preferences.getString("profile"));
    }

    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment myFragment = new MyFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onTaskEvent(TaskEvent taskEvent) {
        // A nickname event reads the name from UserSession, not from the event, and shows it as it
        // is, without the placeholder rule that onResume applies.
        if ("nickname".equals(taskEvent.getTaskId())) {
            nickname = UserSession.getInstance().getNickname();
            txtName.setText(nickname);
        } else if ("profile".equals(taskEvent.getTaskId())) {
            // A profile event carries the new image source in its result string.
            ImageLoader.loadImage(imagePhome, (Object) taskEvent.getResultString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgment_my;
    }

    @Override
    protected void initData() {
        super.initData();
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PROFILE:
                ImageLoader.loadImage(imagePhome, (Object) ProjectContext.preferences.getString("profile"));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_my_pic:
                startActivity(new Intent(getActivity(), MyCenterActivity.class));

                break;
            case R.id.rlt_family:
                startActivity(new Intent(getActivity(), FamilyManagerActivity.class));
                break;
            case R.id.rlt_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rlt_question:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.rlt_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        nickname = UserSession.getInstance().getNickname();
        // Example: with nickname "abc" and username "13800000000", "abc" is shown. If the nickname
        // is empty or equals the username, the tips_my placeholder is shown instead.
        if (TextUtils.isEmpty(nickname) || nickname.equals(UserSession.getInstance().getUsername())) {
            txtName.setText(R.string.tips_my);
        } else {
            txtName.setText(nickname);
        }

    }
}
