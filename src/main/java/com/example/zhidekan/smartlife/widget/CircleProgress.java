/*
 * Draws a countdown ring for network setup and, once a result is set, a filled circle with a check
 * or a cross. A single Runnable on a main-thread Handler advances elapsed by one every 100 ms and
 * reposts itself until elapsed reaches time; progress and the seconds label are both derived from
 * elapsed. startWork restarts from zero, startProWork resumes, and stopWork or detaching from the
 * window removes the pending tick.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 配网进度圆环，倒计时显示剩余时间。
 * progress 是剩余的百分比（100 为满环，0 为空环）；startWork 从满环开始每 100ms 走一格，共 time 格
 * （setTime(1200) 即 120 秒）。走完仍没有结果时圆环标为失败，并通知 ProgressListener.onConnectResult(-1)。
 * setConnectResult：1 画成功的勾，-1 画失败的叉，其他值画圆环和剩余秒数。
 */
public class CircleProgress extends View {

    private static final long TICK = 100;
    private static final int DEFAULT_TIME = 1200;

    public interface ProgressListener {
        /**
         * 倒计时走完时回调 -1
         */
        void onConnectResult(int result);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Default FILL style, used for the result disc; its color is set on each draw.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Path markPath = new Path();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int progress = 100;
    private int time = DEFAULT_TIME;
    private int elapsed;
    /**
     * 0 while counting; 1 and -1 switch onDraw to the result disc, any other value keeps the ring.
     */
    private int connectResult;
    /**
     * Guards startProWork so only one chain of ticks is posted.
     */
    private boolean working;
    private ProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            // Integer division makes progress drop one point every time/100 ticks: with time 1200,
            // elapsed 11 still gives 100 and elapsed 12 gives 99.
            progress = Math.max(0, 100 - elapsed * 100 / time);
            if (elapsed >= time) {
                // 超时：停止并标为失败
                stopWork();
                // A result of 1 or -1 set before the timeout keeps its mark and suppresses the
                // timeout callback.
                if (connectResult == 1 || connectResult == -1) {
                    invalidate();
                    return;
                }
                connectResult = -1;
                invalidate();
                if (listener != null) {
                    listener.onConnectResult(-1);
                }
                return;
            }
            invalidate();
            // Runs on the main looper, so invalidate can be called directly on each tick.
            handler.postDelayed(this, TICK);
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(5 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
        markPaint.setColor(Color.WHITE);
    }

    /**
     * @param time 总时长，单位 100ms（1200 即 120 秒）
     */
    public void setTime(int time) {
        // Zero or negative values fall back to 1200, which also keeps the division in tick from
        // dividing by zero.
        this.time = time > 0 ? time : DEFAULT_TIME;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100; while the countdown runs, the next tick overwrites it from elapsed.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setConnectResult(int connectResult) {
        this.connectResult = connectResult;
        invalidate();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 从满环重新开始倒计时
     */
    public void startWork() {
        // Removing any pending tick first keeps two chains from running at once.
        stopWork();
        elapsed = 0;
        progress = 100;
        connectResult = 0;
        working = true;
        invalidate();
        handler.postDelayed(tick, TICK);
    }

    /**
     * 从停下的地方接着倒计时（已走完则不动）
     */
    public void startProWork() {
        // A timed-out countdown stays finished; only startWork restarts it.
        if (working || elapsed >= time) {
            return;
        }
        working = true;
        handler.postDelayed(tick, TICK);
    }

    public void stopWork() {
        working = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so none run after the view leaves the window.
        stopWork();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring stays inside the view: a 200 px square at
        // density 3 (stroke 18) gives radius 82.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        if (connectResult == 1 || connectResult == -1) {
            fillPaint.setColor(Color.parseColor(connectResult == 1 ? "#43A047" : "#E53935"));
            canvas.drawCircle(cx, cy, radius, fillPaint);
            // The check and the cross are drawn within half the radius.
            float r = radius / 2f;
            markPath.reset();
            if (connectResult == 1) {
                // 勾
                markPath.moveTo(cx - r, cy);
                markPath.lineTo(cx - r / 4f, cy + r * 0.7f);
                markPath.lineTo(cx + r, cy - r * 0.6f);
            } else {
                // 叉
                markPath.moveTo(cx - r * 0.7f, cy - r * 0.7f);
                markPath.lineTo(cx + r * 0.7f, cy + r * 0.7f);
                markPath.moveTo(cx + r * 0.7f, cy - r * 0.7f);
                markPath.lineTo(cx - r * 0.7f, cy + r * 0.7f);
            }
            canvas.drawPath(markPath, markPaint);
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise in proportion to progress: 75
        // sweeps 270 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, arcPaint);
        // Remaining ticks times 100 ms, floored to whole seconds: time 1200 and elapsed 15 give
        // 1185 * 100 / 1000 = 118 s.
        int seconds = (int) ((time - elapsed) * TICK / 1000);
        String text = Math.max(0, seconds) + "s";
        // Offsetting the baseline by half of ascent plus descent centres the text vertically on
        // cy.
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
