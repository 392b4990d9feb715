/*
 * Settings screen with a title, a sound switch and a time-range row. initViews creates one
 * TimePickerDialog with this activity as its listener. onTimeSelected turns the picked start and
 * end hour and minute into a zero-padded "HH:mm - HH:mm" label and into today's start and end
 * timestamps in milliseconds. A private date picker path stores a formatted date and its millis,
 * then opens the same time dialog. onClick handles the back button and ids for the about row and
 * the time row.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.dialog.TimePickerDialog;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.switch_sound)
    Switch switchSound;
    @BindView(R.id.txt_about)
    RelativeLayout txtAbout;
    @BindView(R.id.txt_no_excuse_time)
    TextView txtTimes;

    /**
     * timeRangeText, startTimeMillis and endTimeMillis are always written together in
     * onTimeSelected.
     */
    private String timeRangeText;
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * Set to the current time in initViews; showStartDatePicker replaces it with the picked date's
     * millis.
     */
    private long startMillis;
    private TimePickerDialog timePicker;

    private String tag2;
    private String label;
    private String hint;
    private String text;
    private String startDateText;
    /**
     * Chains two pickers: confirming a date stores its text and millis, then shows timePicker so a
     * time range is picked next. YEAR_MONTH_DAY shows only date columns, and both buttons are
     * drawn in opaque black.
     */
    private void showStartDatePicker() {
        new TimePickerView.Builder(this, (date, view) -> {
            startDateText = formatDate(date);
            startMillis = date.getTime(); // 获取时间的毫秒值
            timePicker.show();
        }).setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();

    }

    @Override
    protected void initViews() {

        setStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.setting);
        titleBack.setOnClickListener(this);
        switchSound.setOnClickListener(this);
        // The dialog is created once here and reused by the time-row click and the date picker
        // callback.
        timePicker = new TimePickerDialog(this, "0");
        timePicker.setOnTimePickedListener(this);
        // Until a date is picked, this holds the moment the screen was opened.
        startMillis = System.currentTimeMillis();
        if(0==startMillis){
            ViewUtils.showToast("请先选择起始时间");
            return;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_about:
                startActivityOptionally(AboutActivity.class, false);
                break;
            case R.id.rlt_no_excuse_time:
                timePicker.show();
                break;
        }
    }
    private String formatDate(Date date){
        // A new formatter is built on each call, in the default locale and time zone. The pattern
        // gives year, month and day with literal separators, followed by 24-hour time to the
        // second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void onTimeSelected(String tag, int startHour, int startMinute, int endHour, int endMinute) {
        String endDate;
        String startDate;
        // Takes the text before the first space of DateUtils.nowTimestampString() as today's date. If
        // there is no space, the whole string is used.
        String currentDay = DateUtils.nowTimestampString().split(" ")[0];
        String longHour;
        String longMinute;
        String shortMinute;
        String shortHour;

        // Each of the four values is padded to two digits; for example, start 7:05 and end 18:30
        // give "07:05 - 18:30".
        if (startHour < 10) {
            longHour = "0" + startHour;
        } else {
            longHour = String.valueOf(startHour);

        }

        if (startMinute < 10) {
            longMinute = "0" + startMinute;
        } else {
            longMinute = String.valueOf(startMinute);
        }

        if (endHour < 10) {
            shortHour = "0" + endHour;
        } else {
            shortHour = String.valueOf(endHour);

        }

        if (endMinute < 10) {
            shortMinute = "0" + endMinute;
        } else {
            shortMinute = String.valueOf(endMinute);
        }

        timeRangeText = longHour + ":" + longMinute + " - " + shortHour + ":" + shortMinute;
        // Seconds are fixed at ":00", and both strings use today's date. An overnight range such
        // as 22:00 - 06:00 therefore gives an endTimeMillis smaller than startTimeMillis.
        startDate = currentDay + " " + longHour + ":" + longMinute + ":00";
        endDate   = currentDay + " " + shortHour + ":" + shortMinute + ":00";
        startTimeMillis = DateUtils.parseMillis(startDate, DateUtils.DATE_TIME_FORMAT);
        endTimeMillis = DateUtils.parseMillis(endDate, DateUtils.DATE_TIME_FORMAT);
        txtTimes.setText(timeRangeText);
    }
}
