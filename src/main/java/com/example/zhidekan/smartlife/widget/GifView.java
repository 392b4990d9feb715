/*
 * Plays an animated GIF by picking the frame from elapsed uptime on each draw and then asking for
 * the next draw. setMovieResource chooses between a decoded Movie and a still Drawable. onMeasure
 * sizes the view to whichever of the two is set, and onDraw scales the animation to fit and
 * centres it, or stretches the still image to fill the content area.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * 循环播放一个 GIF 资源（setMovieResource），按比例缩放到 View 大小并居中。
 * 资源不是 GIF（解不出 Movie）时按普通 Drawable 静态显示。
 */
public class GifView extends View {

    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private Drawable drawable;
    private long movieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie 只能画在软件层上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        // Clearing both sources and the start time first makes a new resource start at its first
        // frame and leaves no stale image if decoding fails.
        movie = null;
        drawable = null;
        movieStart = 0;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A decode can succeed yet report a zero size; that case falls back to the Drawable too,
        // which also avoids dividing by zero in the scale step.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            drawable = ContextCompat.getDrawable(getContext(), resId);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (movie != null) {
            w = movie.width();
            h = movie.height();
        } else if (drawable != null) {
            w = Math.max(0, drawable.getIntrinsicWidth());
            h = Math.max(0, drawable.getIntrinsicHeight());
        }
        // Padding is added to the content size, then resolveSize caps it under an AT_MOST spec or
        // takes an EXACTLY size as given.
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A GIF that reports no duration would make the modulo below divide by zero, so 1000
            // ms stands in as the loop length.
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
            movie.setTime((int) ((now - movieStart) % duration));
            // The smaller ratio keeps the whole frame visible. For example, a 200x100 movie in a
            // 300x300 area gives min(1.5, 3) = 1.5, so it is drawn 300x150 and shifted down by 75.
            float scale = Math.min((float) contentW / movie.width(), (float) contentH / movie.height());
            canvas.save();
            canvas.translate(getPaddingLeft() + (contentW - movie.width() * scale) / 2f,
                    getPaddingTop() + (contentH - movie.height() * scale) / 2f);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // Each drawn frame schedules the next one, so hiding the view stops the loop until
            // something invalidates it again.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (drawable != null) {
            drawable.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentW, getPaddingTop() + contentH);
            drawable.draw(canvas);
        }
    }
}
