/*
 * Shows the cruise settings screen with two mutually exclusive entries, ev_sel_open and
 * ev_sel_close, whose right-hand image marks the chosen one. Picking an entry also calls
 * open2CloseAnimator on the animator layout: true for ev_sel_open, false for ev_sel_close.
 * ev_cruise_mode opens CruiseModeActivity.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.widget.AnimatorLinearLayout;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.EntryView;

public class CruiseActivity extends BaseMvpActivity {

    private CommonNavBar navBar;
    private AnimatorLinearLayout animatorLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cruise;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", this.getString(R.string.cruise));
        viewHolder.setOnClickListener(R.id.ev_sel_open, this);
        viewHolder.setOnClickListener(R.id.ev_sel_close, this);
        viewHolder.setOnClickListener(R.id.ev_cruise_mode, this);
        viewHolder.setOnClickListener(R.id.ev_cruise_time, this);
        animatorLayout = (AnimatorLinearLayout) viewHolder.getView(R.id.animator_layout);
        animatorLayout.setAutoAnimator(false);
        // Posted so the call runs on the UI thread after initViews returns, giving the layout the
        // same false state as choosing ev_sel_close. Both entries then start with their right
        // image hidden, so neither looks chosen.
        animatorLayout.post(()->{
            animatorLayout.open2CloseAnimator(false);
        });

        ((EntryView)viewHolder.getView(R.id.ev_sel_open)).isShowRightImage(false);
        ((EntryView)viewHolder.getView(R.id.ev_sel_close)).isShowRightImage(false);
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();
       // Each choice sets the two right images opposite to each other, so exactly one is marked
       // after the first click.
       if(id == R.id.ev_sel_open) {
           animatorLayout.open2CloseAnimator(true);
           ((EntryView)viewHolder.getView(R.id.ev_sel_open)).isShowRightImage(true);
           ((EntryView)viewHolder.getView(R.id.ev_sel_close)).isShowRightImage(false);
       }else if(id == R.id.ev_sel_close) {
           animatorLayout.open2CloseAnimator(false);
           ((EntryView)viewHolder.getView(R.id.ev_sel_open)).isShowRightImage(false);
           ((EntryView)viewHolder.getView(R.id.ev_sel_close)).isShowRightImage(true);
       }else if(id == R.id.ev_cruise_mode) {
           openActivity(CruiseModeActivity.class);
       }
    }
}
