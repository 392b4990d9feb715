/*
 * Shows the account and security screen: a title bar, the signed-in username and a row that opens
 * ChangePswActivity. initViews wires the back and change-password clicks and reads the username
 * from the UserSession singleton. onClick routes by view id: the back button finishes the screen
 * and the password row starts ChangePswActivity.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

/**
 * 账号与安全
 */
public class AccountSafeActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.rlt_change_psw)
    RelativeLayout rltChangePsw;
    @BindView(R.id.number)
    TextView txtNumber;

    @Override
    protected void initViews() {

        //状态栏背景颜色
        setStatusBarColor(R.color.color_white);

        txtTitle.setText(R.string.account_safe);
        txtBack.setOnClickListener(this);

        rltChangePsw.setOnClickListener(this);
        // Read once here, so the text keeps the value it had at setup time.
        txtNumber.setText(UserSession.getInstance().getUsername());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back:

                finish();
                break;
            case R.id.rlt_change_psw:

                startActivity(new Intent(this, ChangePswActivity.class));

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }


    /**
     * Returns null, so no presenter is supplied to the base class.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
