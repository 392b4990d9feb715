/*
 * Shows the cruise mode screen, where ev_cruise_all and ev_pre_cruise are mutually exclusive
 * choices marked by their right-hand image. ev_cruise_all calls open2CloseAnimator(false) on the
 * animator layout and ev_pre_cruise calls it with true. ev_cruise_point opens LiveActivity with
 * cruise_mode set to cruise_mode_setting.
 */
package com.example.zhidekan.smartlife.activity;

import android.os.Bundle;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.activity.LiveActivity;
import com.example.zhidekan.smartlife.widget.AnimatorLinearLayout;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.example.zhidekan.smartlife.widget.EntryView;

public class CruiseModeActivity extends BaseMvpActivity {

    private CommonNavBar navBar;
    private AnimatorLinearLayout animatorLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cruise_mode;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, null, this.getString(R.string.cruise_mode));

        viewHolder.setOnClickListener(R.id.ev_cruise_all, this);
        viewHolder.setOnClickListener(R.id.ev_pre_cruise, this);
        viewHolder.setOnClickListener(R.id.ev_cruise_point, this);

        ((EntryView)viewHolder.getView(R.id.ev_cruise_all)).isShowRightImage(false);
        ((EntryView)viewHolder.getView(R.id.ev_pre_cruise)).isShowRightImage(false);

        animatorLayout = (AnimatorLinearLayout) viewHolder.getView(R.id.animator_layout);
        animatorLayout.setAutoAnimator(false);
        // Both choices start unmarked. The posted call runs after initViews returns and puts the
        // layout into the same false state that ev_cruise_all picks.
        animatorLayout.post(()->{
            animatorLayout.open2CloseAnimator(false);
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The two right images are always set opposite each other, so after the first click
        // exactly one choice is marked. ev_cruise_point is not part of this pair and changes
        // neither image.
        if(id == R.id.ev_cruise_all) {
            ((EntryView)viewHolder.getView(R.id.ev_cruise_all)).isShowRightImage(true);
            ((EntryView)viewHolder.getView(R.id.ev_pre_cruise)).isShowRightImage(false);
            animatorLayout.open2CloseAnimator(false);
        }else if(id == R.id.ev_pre_cruise) {
            animatorLayout.open2CloseAnimator(true);
            ((EntryView)viewHolder.getView(R.id.ev_cruise_all)).isShowRightImage(false);
            ((EntryView)viewHolder.getView(R.id.ev_pre_cruise)).isShowRightImage(true);
        }else if(id == R.id.ev_cruise_point) {
            // LiveActivity gets the extra cruise_mode with the value cruise_mode_setting through
            // the bundle passed to openActivity.
            Bundle bundle = new Bundle();
            bundle.putString("cruise_mode", "cruise_mode_setting");
            openActivity(LiveActivity.class, bundle);
        }
    }
}
