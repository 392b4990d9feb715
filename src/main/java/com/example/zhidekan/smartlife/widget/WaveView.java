/*
 * Animates a liquid-fill effect: a filled sine-shaped path is drawn across the background bitmap's
 * area, the background bitmap is drawn over it, and a foreground bitmap is centred on top. A
 * repeating ValueAnimator raises the wave's base line from 0 to the background height every 2
 * seconds and redraws on each update. Each draw also shifts the wave's phase, so the wave appears
 * to travel sideways. Geometry computed in onSizeChanged feeds the drawing, and the animator is
 * cancelled on detach and restarted on attach.
 */
package com.example.zhidekan.smartlife.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.DensityUtils;

public class WaveView extends View {

    private static final String TAG = "WaveView";

    private Paint paint, wavePaint;
    private Path mPath;
    private int width;
    private int height;

    private float bitmapLeft;
    private float bitmapTop;
    private float bitmapRight;
    private float bitmapBottom;

    //波纹
    private float phase;
    private int amplitude;
    private float verticalOffset;
    private Bitmap bgBitmap;
    private double startPeriod;
    private double angularVelocity;
    /**
     * The phase step per draw is waveSpeed / 100, so 6 gives 0.06 radians each draw.
     */
    private float waveSpeed = 6f;
    private ValueAnimator valueAnimator;
    private Context mContext;
    private Bitmap fontBitmap;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAnimation();
    }

    private void canvasBackground(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, bitmapLeft, bitmapTop, paint);
    }

    private void canvasWave(Canvas canvas) {
        // The phase decreases on every draw rather than on a timer, so the sideways speed follows
        // the frame rate.
        phase = phase - waveSpeed / 100;
        mPath.reset();
        mPath.moveTo(bitmapLeft, bitmapBottom);
        // One vertex per pixel column, with y measured up from the bitmap's bottom by the sine
        // value plus verticalOffset. With startPeriod 1 the extra term adds π, which flips the
        // sine's sign.
        for (float i = bitmapLeft; i <= bitmapRight; i += 1) {
            //以sin函数模拟波浪，水球液面的高即为振幅加偏移量
            mPath.lineTo(i, bitmapBottom - (float) (amplitude * Math.sin(angularVelocity * i + phase + startPeriod * Math.PI) + verticalOffset));
        }
        //闭合
        mPath.lineTo(bitmapRight, bitmapBottom);
        // Closing along the bottom edge turns the curve into a filled region below the wave line.
        mPath.lineTo(bitmapLeft, bitmapBottom);

        mPath.close();
        canvas.drawPath(mPath, wavePaint);
    }

    private void init(Context context) {
        this.mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(ContextCompat.getColor(context, R.color.wave_color));

        // The wave rises and falls 3dp around its base line.
        amplitude = DensityUtils.dip2px(context, 3);
        startPeriod = 1;
        mPath = new Path();
    }

    private void initAnimation() {
        // Runs linearly from 0 to the background height over 2 seconds and repeats forever, so the
        // base line climbs to the top and then jumps back to the bottom.
        valueAnimator = ValueAnimator.ofFloat(0, bgBitmap.getHeight());
        valueAnimator.setDuration(2 * 1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            verticalOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wave is drawn first, so the background bitmap covers it wherever that bitmap is
        // opaque.
        canvasWave(canvas);
        canvasBackground(canvas);
        canvas.drawBitmap(fontBitmap, (width - fontBitmap.getWidth()) / 2, (height - fontBitmap.getHeight()) / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden: the view always takes the foreground bitmap's size.
        setMeasuredDimension(fontBitmap.getWidth(), fontBitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Centres the background bitmap in the view. For example, a 300px-wide view with a 200px
        // bitmap gives left 50 and right 250.
        bitmapLeft = (width - bgBitmap.getWidth()) / 2;
        bitmapRight = (width + bgBitmap.getWidth()) / 2;
        bitmapTop = (height - bgBitmap.getHeight()) / 2;
        bitmapBottom = (height + bgBitmap.getHeight()) / 2;
        // One full sine period spans the bitmap width; for a 200px bitmap that is about 0.0314
        // radians per pixel.
        angularVelocity = Math.PI * 2 / bgBitmap.getWidth();
    }

    public void start() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // cancel() on detach leaves the animator not started, so reattaching starts it again.
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
