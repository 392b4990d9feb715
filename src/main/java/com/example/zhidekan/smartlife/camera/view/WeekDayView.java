/*
 * Draws one row of weekday labels in seven equal columns. Each label is centred horizontally in
 * its column and vertically on the view's midline. setWeekString swaps the labels and redraws; the
 * default set starts on Sunday.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ScreenUtils;

/**
 * 日历上方的星期标题行：把 setWeekString 给的 7 个字符串等宽排成一行，列宽与 MonthDateView 的日期列一致。
 */
public class WeekDayView extends View {

    private static final int NUM_COLUMNS = 7;

    private final Paint mPaint;
    /**
     * Only the first seven entries are drawn; a shorter array leaves the remaining columns empty.
     */
    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekDayView(Context context) {
        this(context, null);
    }

    public WeekDayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtils.sp2px(13));
        mPaint.setColor(getResources().getColor(R.color.default_TextColor));
    }

    /**
     * 设置周排序及内容（依次画在 7 列里）
     */
    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 30 dp plus top and bottom padding.
        int height = (int) (ScreenUtils.dp2px(30) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null array passed to setWeekString draws nothing.
        if (weekString == null) {
            return;
        }
        // Integer division: with a width of 1000, each column is 142 px and the 6 px remainder
        // stays blank on the right.
        int columnWidth = getWidth() / NUM_COLUMNS;
        // ascent is negative and descent positive, so subtracting their mean from the midline puts
        // the glyphs' visual centre on it.
        float baseline = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = 0; i < NUM_COLUMNS && i < weekString.length; i++) {
            String text = weekString[i];
            float startX = i * columnWidth + (columnWidth - mPaint.measureText(text)) / 2f;
            canvas.drawText(text, startX, baseline, mPaint);
        }
    }
}
