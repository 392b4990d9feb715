/*
 * A clickable image whose check state is the view's selected flag; the two shorter constructors
 * hand on to the three-argument one, so every way of creating it gets the same setup.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片式勾选框（如密码可见的小眼睛）。勾选状态就是 View 的 selected 状态，图片用带 state_selected 的
 * selector 区分两种状态。点击时不自己切换：调用方在 onClick 里读 isSelected 再 setSelected(!isSelected)。
 */
public class CustomCheckBox extends AppCompatImageView {

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An image view takes no clicks by default; this lets it receive touches and click events
        // without a layout attribute.
        setClickable(true);
    }
}
