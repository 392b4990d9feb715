/*
 * Fragment that shows the fragment_life layout with no logic beyond BaseFragment.
 */
package com.example.zhidekan.smartlife.fragment;

import android.os.Bundle;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseFragment;

public class LifeFragment extends BaseFragment {
    public static final String TAG = "LifeFragment";


    /**
     * The fragment takes no arguments, so the bundle it receives is empty.
     */
    public static LifeFragment newInstance() {
        Bundle bundle = new Bundle();
        LifeFragment lifeFragment = new LifeFragment();
        lifeFragment.setArguments(bundle);
        return lifeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
