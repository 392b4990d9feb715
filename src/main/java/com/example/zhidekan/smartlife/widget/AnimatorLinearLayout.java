/*
 * Animates the layout's own height between 0 and its measured content height, driven either by
 * clicks on the layout or by open2CloseAnimator. Only one ValueAnimator runs at a time; a new call
 * cancels the old one and starts from the current height, so reversing midway does not jump.
 */
package com.example.zhidekan.smartlife.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 可展开/收起的 LinearLayout：open2CloseAnimator(true) 把高度动画展开到内容高度，false 动画收起到 0。
 * autoAnimator 为 true（默认）时点击本布局自己切换展开/收起；设为 false 后只随 open2CloseAnimator 变化。
 */
public class AnimatorLinearLayout extends LinearLayout {

    private static final long DURATION = 300;

    private boolean autoAnimator = true;
    /**
     * Starts true, so the first click collapses the layout.
     */
    private boolean opened = true;
    private ValueAnimator animator;

    public AnimatorLinearLayout(Context context) {
        this(context, null);
    }

    public AnimatorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a click listener also makes the layout clickable.
        setOnClickListener(v -> {
            if (autoAnimator) {
                open2CloseAnimator(!opened);
            }
        });
    }

    public void setAutoAnimator(boolean autoAnimator) {
        this.autoAnimator = autoAnimator;
    }

    /**
     * @param open true 展开到内容高度，false 收起到 0
     */
    public void open2CloseAnimator(boolean open) {
        opened = open;
        if (animator != null) {
            animator.cancel();
        }
        int from = getHeight();
        int to = 0;
        if (open) {
            // Before the first layout pass getWidth is 0, so the parent's width is used to measure
            // the content.
            int width = getWidth() > 0 ? getWidth() : ((View) getParent()).getWidth();
            // An UNSPECIFIED height lets the children report their full height, e.g. 240 px, which
            // becomes the target even while the layout is collapsed to 0.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            to = getMeasuredHeight();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag: cancel() on an old animator also fires its onAnimationEnd, and
            // without the flag a cancelled collapse would set WRAP_CONTENT in the middle of a new
            // expand.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 展开结束后恢复 wrap_content，内容变化时高度跟着变
                if (!canceled && opened) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);
                }
            }
        });
        animator.start();
    }
}
