/*
 * Cloud playback screen shell: it uses the activity_record_alarm layout, sets a white status bar
 * and has no presenter. The click handler and the CalendarDialog callbacks for date, radio and all
 * selection have empty bodies, and recordList starts empty.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.camera.view.CalendarDialog;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayBackActivity extends BaseMvpActivity implements View.OnClickListener, CalendarDialog.CalendarListener {

    private List<String> recordList = new ArrayList<>();

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initViews() {

        // Setting the status bar color is the only setup initViews performs.
        setStatusBarColor(R.color.color_white);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_alarm;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onDateSelected(String startTime, String endTime, String date) {

    }


    @Override
    public void onRadioSelected(int checkId) {

    }


    @Override
    public void onAllSelected() {

    }

}
