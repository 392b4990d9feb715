/*
 * Shows the activity_help layout through BaseMvpActivity with no presenter and no view setup:
 * resetConfiguration returns null and initViews does nothing.
 */
package com.example.zhidekan.smartlife.activity;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class HelpActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {

    }

}
