/*
 * An activity with an empty initViews and no presenter, whose getLayoutId returns 0.
 */
package com.example.zhidekan.smartlife.activity;

import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class CameraActivity extends BaseMvpActivity {
    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
