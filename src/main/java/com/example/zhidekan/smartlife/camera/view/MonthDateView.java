/*
 * Draws one month as a seven-column grid, lets the user tap a day to select it, and marks days
 * that have records. Marks are either an underline, taken from a list of yyyy-MM-dd strings, or a
 * rounded badge with a count, taken from a map keyed the same way. setCurrShowYearMonth picks the
 * month and its row count, onDraw fills the day grid and paints each cell, and onTouchEvent turns
 * a short tap into a grid lookup that updates the selection. Today's date is fixed at construction
 * and decides the filled circle and the text colours.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.galsania.util.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MonthDateView extends View {

    private static final String TAG = "MonthDateView";
    private static final int NUM_COLUMNS = 7;
    /**
     * This field is static, so it is shared by every MonthDateView. setCurrShowYearMonth sets it
     * to the displayed month's week count, and initSize divides the height by it.
     */
    private static int NUM_ROWS = 6;
    private Paint mPaint;
    private Paint mLinePaint;//画线的画笔
    private Paint mCirclePaint;//画圆的画笔
    private Paint mBusinessPaint;//画事项数字的画笔
    private Paint mBusinessBgPaint;//画事项数字的画笔背景
    private OnDateClickListener dateClick;

    private int mColumnSize, mRowSize;
    private int mCircleRadius = 6;
    private int mCircleColor = Color.parseColor("#ff0000");

    private int downX = 0;
    private int downY = 0;

    private TextView tv_date;//显示时间的textview

    /**
     * Rebuilt as a 6x7 grid on each onDraw. A cell holds its day number, or 0 when no day falls
     * there, and doClickAction reads it to map a tap to a day.
     */
    private int[][] daysString;
    private Calendar calendar;
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    //以下是当前日期
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;

    /**
     * 当前显示的年月日
     */
    private int mCurrShowYear;
    private int mCurrShowMonth;
    private int mCurrShowDay;
    private List<String> daysHasThingList;//设置有记事的天数标记
    private Map<String, Object> daysHasThingMap;//设置有事项的天数标记并显示个数

    private long mCurrTime = 0;//当前时间long

    private DayMarkType mType = DayMarkType.LINE;//标记方式

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        calendar = Calendar.getInstance();
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.sp2px(13));
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.default_TextColor));

        mBusinessPaint = new Paint();
        mBusinessPaint.setTextSize(ScreenUtils.sp2px(9));
        mBusinessPaint.setAntiAlias(true);
        mBusinessPaint.setColor(getResources().getColor(R.color.color_white));

        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(3);
        mCirclePaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setColor(getResources().getColor(R.color.default_colorPrimary));

        mBusinessBgPaint = new Paint();
        mBusinessBgPaint.setAntiAlias(true);
        mBusinessBgPaint.setColor(getResources().getColor(R.color.default_DeleteColor));


        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);

        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;
        mSelDay = mCurrDay;

        // Today at the start of the day. Formatting to yyyy-MM-dd and parsing back drops the time,
        // so the value can be compared with each cell's parsed date in onDraw.
        mCurrTime = DateUtils.parseMillis(DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");

        setCurrShowYearMonth(mCurrYear, mCurrMonth, mCurrDay);
    }

    private void initSize() {
        // Recomputed on every draw, so the row height follows the current NUM_ROWS. For example, a
        // 600 px tall view showing a 5-week month gives rows of 120 px.
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
        LogUtils.error("mRowSize:" + mRowSize + "mColumnSize:" + mColumnSize);
    }

    private void doClickAction(int x, int y) {
        // mRowSize stays 0 and daysString stays null until the first draw, so taps before then are
        // ignored.
        if (mRowSize == 0) {
            return;
        }
        // Both indices are clamped to the grid. With 100 px columns and 120 px rows, a tap at
        // (250, 130) gives row 1, column 2; an empty cell (0) is ignored.
        int row = Math.min(y / mRowSize, daysString.length - 1);
        int col = Math.min(x / mColumnSize, NUM_COLUMNS - 1);
        if (daysString[row][col] == 0) {
            return;
        }

        // The selection takes the displayed year and month, so a tap can move the selection to
        // another month as well as another day.
        setSelYearMonth(mCurrShowYear, mCurrShowMonth, daysString[row][col]);

        invalidate();
        if (dateClick != null) dateClick.onDateClick();
    }

    /**
     * Returns the selected day, while the two getters below return the displayed month and year.
     * After paging, these can differ from the selected month and year.
     */
    public int getmSelDay() {
        return mSelDay;
    }

    //当前显示的
    public int getmSelMonth() {
        return mCurrShowMonth;
    }


    public int getmSelYear() {
        return mCurrShowYear;
    }


    /**
     * 设置当前显示的年月，并按该月的周数更新行数
     *
     * @param year
     * @param month
     */
    public void setCurrShowYearMonth(int year, int month, int day) {
        mCurrShowYear = year;
        mCurrShowMonth = month;

        // Day 1 is set before year and month, so a current day such as 31 cannot roll a shorter
        // month over into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mCurrShowMonth);
        // getActualMaximum of WEEK_OF_MONTH gives how many week rows the month spans under the
        // calendar's first day of the week.
        NUM_ROWS = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        LogUtils.error("当月周" + NUM_ROWS + "---mCurrShowYear:" + mCurrShowYear + ";mCurrShowMonth:" + mCurrShowMonth);
    }


    /**
     * 点击日期的回调事件
     */
    public interface OnDateClickListener {
        void onDateClick();
    }

    public void setDateClick(OnDateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initSize();
        daysString = new int[6][7];
        int days = DateUtils.getDaysInMonth(mCurrShowYear, mCurrShowMonth);
        int firstIndex = DateUtils.getFirstWeekday(mCurrShowYear, mCurrShowMonth);
        Log.d("DateView", "DateView:" + mCurrShowMonth + "月1号周" + firstIndex);

        for (int i = 0; i < days; i++) {
            int day = i + 1;
            // firstIndex acts as a 1-based starting column. With firstIndex 4, day 1 goes to index
            // 3 (row 0, column 3) and day 5 to index 7 (row 1, column 0).
            int index = i + firstIndex - 1;
            int column = index % NUM_COLUMNS;
            int row = index / NUM_COLUMNS;
            daysString[row][column] = day;
            // startX centres the number in its column, and startY places the baseline so the text
            // is centred vertically in its row.
            int startX = (int) (column * mColumnSize + (mColumnSize - mPaint.measureText(day + "")) / 2f);
            int startY = (int) (row * mRowSize + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2f);
            // Builds the cell's yyyy-MM-dd key with a zero-padded month and day; for example,
            // month index 2 and day 7 give -03-07. The int constructor argument only sets the
            // buffer capacity, so the year appears once.
            StringBuffer currBuffer = new StringBuffer(mCurrShowYear).append(mCurrShowYear).append("-")
                    .append(mCurrShowMonth + 1 > 9 ? mCurrShowMonth + 1 : "0" + (mCurrShowMonth + 1)).append("-").append(day > 9 ? day : "0" + day);
            //先画当前天 因为有背景
            if ((mCurrYear == mCurrShowYear) && (mCurrMonth == mCurrShowMonth) && (mCurrDay == day)) {
                mCirclePaint.setColor(getResources().getColor(R.color.time_view_circle_Bg));
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mColumnSize * column + mColumnSize / 2, (mRowSize * row + mRowSize / 2), ScreenUtils.dp2px(12), mCirclePaint);
            }

            //画选中的圆（不用实心）
            if ((mCurrShowYear == mSelYear) && (mCurrShowMonth == mSelMonth) && (day == mSelDay)) {
                // The outlined circle marks the selected day only when the displayed month is the
                // selected one.
                mCirclePaint.setColor(getResources().getColor(R.color.default_colorPrimary));
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(mColumnSize * column + mColumnSize / 2, (mRowSize * row + mRowSize / 2), ScreenUtils.dp2px(12), mCirclePaint);
            }

            //画有记事的下划线
            if ((daysHasThingList != null) && (daysHasThingList.size() > 0) && daysHasThingList.contains(currBuffer.toString()) && (mType == DayMarkType.LINE)) {
                // Drawn only in LINE mode, as wide as the day number and lowered below the
                // baseline by minus (ascent + descent).
                canvas.drawLine(startX, startY - (mPaint.ascent() + mPaint.descent()), startX + mPaint.measureText(day + ""), startY - (mPaint.ascent() + mPaint.descent()), mLinePaint);
            }

            //画有事项的标记及个数
            if ((daysHasThingMap != null) && (daysHasThingMap.size() > 0)) {
                // Every map entry is compared with each cell's key, and badges appear only in
                // CIRCLE mode, with the entry's value drawn as the count.
                for (Map.Entry<String, Object> entry : daysHasThingMap.entrySet()) {
                    if (entry.getKey().equals(currBuffer.toString()) && (mType == DayMarkType.CIRCLE)) {

                        // The badge is 24dp by 12dp and centred horizontally in the column, with
                        // its top at the same offset as the underline; the count text is centred
                        // inside it.
                        float start_X = mColumnSize * column + (mColumnSize - ScreenUtils.dp2px(24)) / 2;
                        float start_Y = startY - (mPaint.ascent() + mPaint.descent());
                        float end_X = start_X + ScreenUtils.dp2px(24);
                        float end_Y = start_Y + ScreenUtils.dp2px(12);
                        canvas.drawRoundRect(new RectF(start_X
                                , start_Y
                                , end_X
                                , end_Y), 18, 18, mBusinessBgPaint);

                        canvas.drawText(entry.getValue() + "",
                                column * mColumnSize + (mColumnSize - mBusinessPaint.measureText(entry.getValue() + "")) / 2f,
                                start_Y + (ScreenUtils.dp2px(12) - (mBusinessPaint.ascent() + mBusinessPaint.descent())) / 2.0f,
                                mBusinessPaint);

                    }
                }
            }

            // Later dates use the tips colour, today's number uses the white text colour over its
            // filled circle, and earlier dates use the default colour.
            long currTime = DateUtils.parseMillis(currBuffer.toString(), "yyyy-MM-dd");
            if (currTime > mCurrTime) {
                mPaint.setColor(getResources().getColor(R.color.tips_text_color));
            } else if (currTime == mCurrTime) {
                mPaint.setColor(getResources().getColor(R.color.default_TextColor_White));
            } else if (currTime < mCurrTime) {
                mPaint.setColor(getResources().getColor(R.color.default_TextColor));
            }

            canvas.drawText(day + "", startX, startY, mPaint);

            //设置时间显示
            if (tv_date != null) {
                // The title takes the displayed year and the 1-based month.
                String str = getResources().getString(R.string.canlder_title, mCurrShowYear, mCurrShowMonth + 1);
                tv_date.setText(Html.fromHtml(str));
            }
        }

    }

    /**
     * 切换到上一个月
     */
    public void onLeftClick() {
        int year = mCurrShowYear;
        int month = mCurrShowMonth;
        int forDay = mCurrShowDay;
        // January wraps to December of the previous year; any other month steps back by one.
        if (mCurrShowMonth == Calendar.JANUARY) {
            year--;
            month = Calendar.DECEMBER;
        } else {
            if (DateUtils.getDaysInMonth(year, month) == forDay) {
                month--;
                forDay = DateUtils.getDaysInMonth(year, month);
            } else {
                month--;
            }
        }
        setCurrShowYearMonth(year, month, forDay);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换到下一个月
     */
    public void onRightClick() {
        int year = mCurrShowYear;
        int month = mCurrShowMonth;
        int forDay = mCurrShowDay;
        // December wraps to January of the next year; any other month steps forward by one.
        if (mCurrShowMonth == Calendar.DECEMBER) {
            year++;
            month = Calendar.JANUARY;
        } else {
            //若显示日是本月最后一天，则改为下个月的最后一天
            if (DateUtils.getDaysInMonth(year, month) == forDay) {
                month++;
                forDay = DateUtils.getDaysInMonth(year, month);
            } else {
                month++;
            }
        }
        setCurrShowYearMonth(year, month, forDay);
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A press counts as a tap only if the finger moved less than 10 px on both axes.
                // The cell is picked at the midpoint: down at (100, 50) and up at (104, 53)
                // selects at (102, 51).
                if ((Math.abs(upX - downX) < 10) && (Math.abs(upY - downY) < 10)) {
                    performClick();
                    doClickAction((upX + downX) / 2, (upY + downY) / 2);
                }
                break;
        }
        // Returning true keeps the gesture coming to this view, so ACTION_UP arrives after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Switches to LINE mode, which hides the map badges because they need CIRCLE. Unlike
     * setDaysHasThingMap, this does not call invalidate, so the marks appear on the next redraw.
     */
    public void setDaysHasThingList(List<String> daysHasThingList) {
        mType = DayMarkType.LINE;
        this.daysHasThingList = daysHasThingList;
    }

    /*标记类型：下划线或者圆角框*/
    public enum DayMarkType {
        LINE, CIRCLE
    }

    public void setDaysHasThingMap(DayMarkType type, Map<String, Object> daysHasThingMap) {
        // The type decides which data set is drawn: LINE uses the list, CIRCLE uses this map.
        mType = type;
        this.daysHasThingMap = daysHasThingMap;
        invalidate();
    }

    /**
     * 设置显示年月标题的TextView
     *
     * @param textYear
     */
    public void setTextView(TextView textYear) {
        tv_date = textYear;
        invalidate();
    }

    public void setTodayToView() {
        // Shows today's month again without changing the selection.
        setCurrShowYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    public void setmCircleRadius(int mCircleRadius) {
        this.mCircleRadius = mCircleRadius;
    }

    public void setmCircleColor(int mCircleColor) {
        this.mCircleColor = mCircleColor;
    }

    public void setSelYearMonth(int year, int month, int day) {
        // Only stores the selection. doClickAction invalidates after calling it, and other callers
        // must trigger a redraw themselves.
        this.mSelYear = year;
        this.mSelMonth = month;
        this.mSelDay = day;
    }
}
