/*
 * Shows a bottom-anchored month calendar with an optional row of four radio buttons and an
 * optional all button, and reports date, radio and all choices to a CalendarListener.
 * MonthDateView keeps months zero-based, so the dialog adds one when it reports or queries a month
 * and subtracts one in setSelectedDate. When a data key is set, it fetches per-day alarm counts
 * for the shown month from CloudApi and draws them as circle marks. The views exist only after
 * onCreate, so setRadioVisible, setRadioTexts, setMarkedDays, checkRadio and setDataKey need the
 * dialog shown first.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.model2.AlarmRecord;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 日期Dialog
 */
public class CalendarDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView monthTitle;
    private WeekDayView weekView;
    private MonthDateView monthView;
    private RadioGroup radioGroup;
    private RadioButton radioOne;
    private RadioButton radioTwo;
    private RadioButton radioThree;
    private RadioButton radioFour;
    private CalendarListener listener;
    /**
     * Decides what a date tap does: with the radios hidden the dialog closes after the tap, and
     * with them shown it stays open so a radio can still be picked.
     */
    private boolean radioVisible;

    /**
     * A null or empty key turns alarm-count loading off; once set, counts load at once and again
     * after every button click.
     */
    private String dataKey;
    /**
     * initViews reads this field, because a setShowAll call made before onCreate finds no view to
     * update.
     */
    private boolean showAll = false;

    public CalendarDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar);
        initViews();
        initWindow();
    }

    private void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);//点击边界可消失

        //设置窗口背景透明
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        //设置窗口宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initViews() {
        monthTitle = (TextView) findViewById(R.id.calendar_month);
        weekView = findViewById(R.id.calendar_week_view);
        monthView = findViewById(R.id.calendar_month_view);

        radioGroup = findViewById(R.id.radio_layout);
        radioOne = findViewById(R.id.radio_btn_one);
        radioTwo = findViewById(R.id.radio_btn_two);
        radioThree = findViewById(R.id.radio_btn_three);
        radioFour = findViewById(R.id.radio_btn_four);

        findViewById(R.id.calendar_close).setOnClickListener(this);
        findViewById(R.id.calendar_left).setOnClickListener(this);
        findViewById(R.id.calendar_right).setOnClickListener(this);
        findViewById(R.id.tv_all).setVisibility(showAll ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_all).setOnClickListener(this);

        weekView.setWeekString(context.getResources().getStringArray(R.array.calendar_title));  //设置周排序及内容
        monthView.setTextView(monthTitle);  // 在该View的更新，更新标题(设置年月text)

        //设置日期点击监听,数据变更
        monthView.setDateClick(() -> {

            if (listener == null) return;

            // Pads month and day to two digits: month index 2 and day 5 become "03" and "05",
            // while the year is passed unpadded.
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String year = "" + monthView.getmSelYear();
            String month = decimalFormat.format(monthView.getmSelMonth() + 1);
            String date = decimalFormat.format(monthView.getmSelDay());

            // Future dates are not reported to the listener, but the dialog below still closes if
            // the radios are hidden.
            if (!DateUtils.isFutureDate(year, month, date)) {
                listener.onDateSelected(year, month, date);
            }

            if (!radioVisible) dismiss();
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // An unrecognised id falls back to index 0.
            int index = 0;

            if (checkedId == R.id.radio_btn_one) {
                index = 0;
            } else if (checkedId == R.id.radio_btn_two) {
                index = 1;
            } else if (checkedId == R.id.radio_btn_three) {
                index = 2;
            } else if (checkedId == R.id.radio_btn_four) {
                index = 3;
            }

            // Re-checks the button that is already checked; setChecked on a checked button causes
            // no change, so this listener does not fire again.
            checkRadio(index);

            if (listener != null) listener.onRadioSelected(index);

            dismiss();
        });
    }

    /**
     * After this, taps still close the dialog but report nothing.
     */
    public void clearListener() {
        listener = null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.calendar_left) {
            monthView.onLeftClick();
        } else if (id == R.id.calendar_right) {
            monthView.onRightClick();
        } else if (id == R.id.tv_all) {
            if (listener != null) listener.onAllSelected();
            dismiss();
        } else if (id == R.id.calendar_close) {
            dismiss();
        }

        // Runs after every button, including close and all after the dismiss; after the month
        // arrows it fetches counts for the newly shown month.
        if (TextUtils.isEmpty(dataKey)) return;

        loadAlarmCounts(monthView.getmSelYear(), monthView.getmSelMonth());
    }

    /**
     * 选择回调（日期、radio、全部）
     */
    public interface CalendarListener {

        /**
         * 某一天被选中
         *
         * @param year  年
         * @param month 月
         * @param day   日
         */
        void onDateSelected(String year, String month, String day);

        /**
         * radio某个被选中
         */
        void onRadioSelected(int index);

        // 全部
        void onAllSelected();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;

        View view = findViewById(R.id.tv_all);
        if (view != null) {
            view.setVisibility(showAll ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 设置选中时间
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public void setSelectedDate(int year, int month, int day) {

        if (monthView != null) {
            // Callers pass a 1-based month; before onCreate monthView is null and the call does
            // nothing.
            monthView.setSelYearMonth(year, month - 1, day);
            monthView.invalidate();
        }
    }

    /**
     * 对上述Listener接口对象赋值
     */
    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置底部radio可见/隐藏
     */
    public void setRadioVisible(boolean visible) {
        radioVisible = visible;
        radioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置带有标记Text的日期们
     *
     * @param markedDays 待标记的日期
     */
    public void setMarkedDays(List<String> markedDays) {
        // A null or empty list leaves the existing marks unchanged.
        if (markedDays != null && markedDays.size() > 0) {
            monthView.setDaysHasThingList(markedDays);
        }
    }

    /**
     * 设置带有标记的日期们（圆形标记）
     *
     * @param markedDaysMap 待标记的日期
     */
    public void setMarkedDaysMap(Map<String, Object> markedDaysMap) {
        if (markedDaysMap != null && markedDaysMap.size() > 0) {
            monthView.setDaysHasThingMap(MonthDateView.DayMarkType.CIRCLE, markedDaysMap);
        }
    }

    /**
     * 设置底部view文字内容
     *
     * @param names radio button 文字
     */
    public void setRadioTexts(String[] names) {
        if ((names.length > 0) && (names.length >= 4)) radioOne.setText(names[0]);
        radioTwo.setText(names[1]);
        radioThree.setText(names[2]);
        radioFour.setText(names[3]);
    }

    /**
     * 选中对应的radio按钮
     *
     * @param index 按钮索引
     */
    public void checkRadio(int index) {
        // An index outside 0 to 3 leaves the checked button as it is.
        switch (index) {
            case 0:
                radioOne.setChecked(true);
                break;
            case 1:
                radioTwo.setChecked(true);
                break;
            case 2:
                radioThree.setChecked(true);
                break;
            case 3:
                radioFour.setChecked(true);
                break;
            default:
                break;

        }
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;

        // Loads counts for the month view's selected year and month right away, so monthView must
        // already exist.
        loadAlarmCounts(monthView.getmSelYear(), monthView.getmSelMonth());
    }


    private void loadAlarmCounts(int year, int month) {

        if (TextUtils.isEmpty(dataKey)) return;

        // Sends the command name, key, year and 1-based month as strings, so month index 0 goes
        // out as "1"; the reply is handled in the callback.
        CloudApi.getInstance().sendDeviceCmd("getDayCount", dataKey, year + "", (month + 1) + "", callback -> {

            CloudApi.getInstance().checkResult(callback, status -> {

                if (status == AppState.ResultStatus.SUCCESS) {

                    Map<String, Object> map = new HashMap<>();

                    // Each record's getData() value becomes the mark key for its day.
                    List<AlarmRecord> list = ResultUtils.getListBeanFromResult(callback.getResultMap(), "data", AlarmRecord.class);

                    if (list != null && list.size() > 0) {

                        Iterator<AlarmRecord> iterator = list.iterator();

                        while (iterator.hasNext()) {

                            AlarmRecord alarmRecord = iterator.next();

                            // Days with no alarms are dropped and get no mark.
                            if (alarmRecord.getAlarmCount() == 0) {
                                iterator.remove();
                                continue;
                            }

                            // Counts above 99 are stored as the string "99+" and smaller ones as
                            // the number itself, so 150 becomes "99+" and 7 stays 7, which is why
                            // the map holds Object values.
                            map.put(alarmRecord.getData(), alarmRecord.getAlarmCount() > 99 ? "99+" : alarmRecord.getAlarmCount());
                        }

                        // If every count was zero the map is empty, and setMarkedDaysMap then
                        // leaves the current marks in place.
                        setMarkedDaysMap(map);
                    }
                }
            });
        });
    }
}
