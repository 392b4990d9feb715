/*
 * One flag gates both of ViewPager's touch paths: while it is false, the pager neither takes a
 * gesture from its children nor pages on its own drags.
 */
package com.example.zhidekan.smartlife.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can stop swiping (setCanScroll(false)); setCurrentItem still switches pages.
 * ViewPager has no three-argument constructor, so neither has this.
 */
public class CustomViewPager extends ViewPager {

    private boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the whole gesture to the child views, so a locked pager
        // never claims a sideways drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits before super, so a locked pager never starts ViewPager's drag handling;
        // returning false also leaves the touch unconsumed.
        return canScroll && super.onTouchEvent(ev);
    }
}
