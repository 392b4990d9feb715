/*
 * Shows a fixed offline-help screen with a title and two ways to leave it. The title back area
 * finishes the activity directly. The go_back text logs a message and then goes through
 * onBackPressed, so it does whatever back handling this activity has.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.LogUtils2;

public class DevicesOffLineActivity extends BaseMvpActivity implements
        View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.go_back)
    TextView btnGoBack;


    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.offline_help);
        btnGoBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_offline;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.go_back:
                // tag is inherited, because this class does not declare it.
                LogUtils2.log(tag, "==wo bei dianji le ");
                onBackPressed();
                break;
        }
    }
}
