/*
 * Sets up the user authorization screen. The back button, the view-only row and checkbox, and the
 * operate row and text all send clicks to the same listener. onClick only handles the back button:
 * any other click falls to the default branch and changes nothing. The layout is
 * activity_user_auth and there is no presenter.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class UserAuthActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.rlt_only_look)
    RelativeLayout rltOnlyLook;
    @BindView(R.id.radio_only_look)
    CheckBox checkBoxOnlyLook;
    @BindView(R.id.rlt_dev_operate)
    RelativeLayout rltOperate;
    @BindView(R.id.radio_operate)
    TextView checkRadioOperate;

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.user_auth);
        titleBack.setOnClickListener(this);
        // Both the row and the checkbox inside it are registered, so a tap on either reaches
        // onClick. Neither one is handled there yet.
        rltOnlyLook.setOnClickListener(this);
        checkBoxOnlyLook.setOnClickListener(this);
        rltOperate.setOnClickListener(this);
        checkRadioOperate.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only title_back has a case, and every other registered view goes to default.
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_auth;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
