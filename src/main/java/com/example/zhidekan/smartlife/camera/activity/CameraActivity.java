/*
 * Smart camera activity shell whose layout id is 0, with no presenter and an empty initViews, so
 * it sets up no views of its own.
 */
package com.example.zhidekan.smartlife.camera.activity;

import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

/**
 * Function:智能摄像机
 */

public class CameraActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {

    }

}
