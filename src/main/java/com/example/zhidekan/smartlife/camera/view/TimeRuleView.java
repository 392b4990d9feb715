/*
 * Draws a horizontal day ruler centred on currentTime and lets the user drag it. One fixed scale,
 * secondsPerPx, links pixels to seconds. onDraw uses it to turn the view's half width into the
 * seconds visible on each side, then places recording blocks, 10-minute ticks and the cursor.
 * Touch moves change currentTime through setCurrentTime, which clamps it to the day, and the
 * listener hears the final time only on release or cancel. The touching flag is shared between
 * onTouchEvent and the playback entry points, so progress updates never fight a drag.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一天的时间刻度尺（0 到 86399 秒）。中间的竖线是当前时间，有录像的时间段（TimeRulePart）画成色块。
 * 手指左右拖动刻度尺改变当前时间，松手时回调 OnTimeChangedListener.onTimeChanged(秒)；
 * 播放进度用 scrollView / TFScrollView 推动刻度尺，拖动中的推动被忽略。
 */
public class TimeRuleView extends View {

    /**
     * Last second of the day, 86399; currentTime is kept within 0..MAX_TIME by setCurrentTime.
     */
    private static final int MAX_TIME = 24 * 3600 - 1;
    /**
     * 每小时占的宽度（dp）
     */
    private static final int HOUR_WIDTH_DP = 120;

    /**
     * 一段录像，单位：当天的秒数
     */
    public static class TimeRulePart {
        public int startSecond;
        public int endSecond;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int time);
    }

    private final List<TimeRulePart> timePartList = new ArrayList<>();
    private final Paint bgPaint = new Paint();
    private final Paint partPaint = new Paint();
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Seconds covered by one pixel: 3600 / (120 dp × density). At density 2 one hour spans 240 px,
     * so each pixel is 15 seconds.
     */
    private final float secondsPerPx;
    private final float density;

    private int currentTime;
    /**
     * X of the previous touch event; each MOVE uses only the distance since the last event, not
     * since DOWN.
     */
    private float lastX;
    /**
     * True from DOWN until UP or CANCEL; while set, scrollView and TFScrollView drop playback
     * updates.
     */
    private boolean touching;
    private OnTimeChangedListener listener;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        secondsPerPx = 3600f / (HOUR_WIDTH_DP * density);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        partPaint.setColor(Color.parseColor("#8CC8FF"));
        scalePaint.setColor(Color.parseColor("#999999"));
        scalePaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * scaledDensity);
        cursorPaint.setColor(Color.parseColor("#1E88E5"));
        cursorPaint.setStrokeWidth(2 * density);
        cursorTextPaint.setColor(Color.parseColor("#1E88E5"));
        cursorTextPaint.setTextAlign(Paint.Align.CENTER);
        cursorTextPaint.setTextSize(12 * scaledDensity);
    }

    /**
     * 秒数转 HH:mm:ss，如 3725 → "01:02:05"
     */
    public static String formatTimeHHmmss(int timeValue) {
        // Hours are not wrapped at 24. onDraw passes currentTime, which setCurrentTime keeps
        // within 0..86399.
        int hour = timeValue / 3600;
        int minute = timeValue % 3600 / 60;
        int second = timeValue % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void setTimePartList(List<TimeRulePart> timePartList) {
        // Copies the elements into the view's own list, so adding to or removing from the caller's
        // list afterwards changes nothing; null simply clears.
        this.timePartList.clear();
        if (timePartList != null) {
            this.timePartList.addAll(timePartList);
        }
        invalidate();
    }

    public void clearTimePartList() {
        timePartList.clear();
        invalidate();
    }

    /**
     * 把当前时间设为 time 秒（不回调监听）
     */
    public void setCurrentTime(int time) {
        // Clamps to the day: -30 becomes 0 and 90000 becomes 86399.
        currentTime = Math.max(0, Math.min(MAX_TIME, time));
        invalidate();
    }

    /**
     * 云录像播放进度推动刻度尺
     */
    public void scrollView(int time) {
        if (!touching) {
            setCurrentTime(time);
        }
    }

    /**
     * TF 卡录像播放进度推动刻度尺
     */
    public void TFScrollView(int time) {
        if (!touching) {
            setCurrentTime(time);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag in the middle
                    // of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example at 15 s/px: dragging 10 px to the right gives dx = 10 and moves
                // currentTime back 150 s. The int cast truncates toward zero.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // 向右拖动时间变早，向左拖动时间变晚
                setCurrentTime((int) (currentTime - dx * secondsPerPx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null) {
                    // Fires once per gesture, with the clamped time, even when the finger never
                    // moved.
                    listener.onTimeChanged(currentTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60 dp of height; resolveSize lets an exact or at-most parent spec override it.
        int h = (int) (60 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        canvas.drawRect(0, 0, width, height, bgPaint);

        // 屏幕左右边缘对应的秒数
        float leftTime = currentTime - centerX * secondsPerPx;
        // With a 720 px wide view at 15 s/px, 360 × 15 = 5400 s show on each side of currentTime.
        float rightTime = currentTime + centerX * secondsPerPx;

        float partTop = height * 0.35f;
        for (TimeRulePart part : timePartList) {
            // Parts lying wholly outside the visible window are skipped; the rest are clipped to
            // 0..width when drawn.
            if (part.endSecond < leftTime || part.startSecond > rightTime) {
                continue;
            }
            // (second − currentTime) / secondsPerPx is the pixel offset from the centre cursor.
            float startX = centerX + (part.startSecond - currentTime) / secondsPerPx;
            float endX = centerX + (part.endSecond - currentTime) / secondsPerPx;
            canvas.drawRect(Math.max(0, startX), partTop, Math.min(width, endX), height, partPaint);
        }

        // 每 10 分钟一个小刻度，整点一个大刻度并标时间
        int step = 600;
        // Rounds leftTime down to a multiple of 600 so ticks land on whole 10-minute marks; for
        // example, leftTime 3950 gives a first tick at 3600.
        int first = Math.max(0, (int) (leftTime / step) * step);
        // The limit of MAX_TIME + 1 = 86400 lets the closing 24:00 tick and label be drawn.
        for (int t = first; t <= Math.min(MAX_TIME + 1, rightTime); t += step) {
            float x = centerX + (t - currentTime) / secondsPerPx;
            boolean hour = t % 3600 == 0;
            float scaleHeight = (hour ? 16 : 8) * density;
            canvas.drawLine(x, height - scaleHeight, x, height, scalePaint);
            if (hour) {
                canvas.drawText(String.format(Locale.US, "%02d:00", t / 3600), x, height - scaleHeight - 4 * density, textPaint);
            }
        }

        // The cursor and its label are drawn last so they sit above the parts and ticks.
        canvas.drawLine(centerX, partTop - 4 * density, centerX, height, cursorPaint);
        canvas.drawText(formatTimeHHmmss(currentTime), centerX, partTop - 8 * density, cursorTextPaint);
    }
}
