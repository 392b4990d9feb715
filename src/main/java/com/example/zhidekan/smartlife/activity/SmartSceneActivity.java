/*
 * Sets up a screen that only inflates the activity_smart_scenc layout. initViews and onClick do
 * nothing and no presenter is supplied, so the layout is shown without any behaviour.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class SmartSceneActivity extends BaseMvpActivity implements View.OnClickListener {
    @Override
    protected void initViews() {

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_scenc;
    }
}
