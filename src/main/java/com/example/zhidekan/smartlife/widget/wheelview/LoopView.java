package com.example.zhidekan.smartlife.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 循环滚轮。setWheelStyle(1) 为小时 00-23，setWheelStyle(2) 为分钟 00-59；第 n 项的值就是 n，
 * 所以 setCurrentPosition/getSelectedItem 既是位置也是数值。拖动或甩动后停在最近的一项上。
 */
public class LoopView extends View {

    public static final int STYLE_HOUR = 1;
    public static final int STYLE_MINUTE = 2;
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final int itemHeight;

    /**
     * 滚动量（像素），offset / itemHeight 即当前项（可为负，取模循环）
     */
    private int offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * scaledDensity);
        textPaint.setColor(Color.parseColor("#999999"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * scaledDensity);
        centerPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset += (int) distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                // 甩动的终点对齐到整项
                scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
                postInvalidateOnAnimation();
                return true;
            }
        });
        setWheelStyle(STYLE_HOUR);
    }

    /**
     * @param style 1 小时（24 项），2 分钟（60 项）
     */
    public void setWheelStyle(int style) {
        int count = style == STYLE_MINUTE ? 60 : 24;
        items.clear();
        for (int i = 0; i < count; i++) {
            items.add(String.format(Locale.US, "%02d", i));
        }
        invalidate();
    }

    public void setCurrentPosition(int position) {
        scroller.forceFinished(true);
        offset = position * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        return indexAt(Math.round((float) offset / itemHeight));
    }

    private int indexAt(int index) {
        int n = items.size();
        return n == 0 ? 0 : ((index % n) + n) % n;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            // 没有甩动时，松手吸附到最近的一项
            int target = Math.round((float) offset / itemHeight) * itemHeight;
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (centerPaint.measureText("00") * 3) + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int base = Math.floorDiv(offset, itemHeight);
        int fraction = offset - base * itemHeight;
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half + 1; i++) {
            float y = centerY + i * itemHeight - fraction;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? centerPaint : textPaint;
            float baseline = y - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(items.get(indexAt(base + i)), centerX, baseline, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
