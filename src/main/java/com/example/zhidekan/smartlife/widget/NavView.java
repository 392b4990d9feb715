/*
 * A bottom navigation bar of five CheckBox items, inflated from nav_view through a ViewHolder. The
 * constructor inflates the layout and then reads BottomNavView attributes for each item's label,
 * top icon and visibility, plus the shared icon padding and text colours. Index-based public
 * methods translate a position from 0 to 4 into a view id through resId; any other index throws
 * ArrayIndexOutOfBoundsException. Clicks reach onClick, which undoes the CheckBox's own toggle and
 * reports the requested state, so the owner decides the checked state through setCheck. Nothing
 * shown here unchecks the other items when one is checked.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

/**
 * 底部导航栏视图
 */
public class NavView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "NavView";
    private OnItemCheckedListener mListener;
    /**
     * The array position is the item index used by every index-based method and passed to the
     * listener, so its order must match the layout.
     */
    private int[] resId = new int[]{R.id.radio_button_0, R.id.radio_button_1, R.id.radio_button_2,
            R.id.radio_button_3, R.id.radio_button_4};
    private ViewHolder viewHolder;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before initAttrs, because init reads and writes the children
        // through viewHolder.
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.nav_view, this);
        initAttrs(context, attrs);
    }

    private void init(Context context, String text1, String text2, String text3, String text4, String text5,
                      Drawable navIcon1, Drawable navIcon2, Drawable navIcon3, Drawable navIcon4, Drawable navIcon5,
                      float drawablePadding, ColorStateList colorStateList, boolean isAligned1, boolean isAligned2,
                      boolean isAligned3, boolean isAligned4, boolean isAligned5) {
        // Each isAligned flag controls whether one item is visible. Each one defaults to true when
        // the attribute is missing.
        viewHolder.setVisible(R.id.radio_button_0, isAligned1);
        viewHolder.setVisible(R.id.radio_button_1, isAligned2);
        viewHolder.setVisible(R.id.radio_button_2, isAligned3);
        viewHolder.setVisible(R.id.radio_button_3, isAligned4);
        viewHolder.setVisible(R.id.radio_button_4, isAligned5);
        ((CheckBox) viewHolder.getView(R.id.radio_button_0)).setCompoundDrawablePadding((int) drawablePadding);
        ((CheckBox) viewHolder.getView(R.id.radio_button_1)).setCompoundDrawablePadding((int) drawablePadding);
        ((CheckBox) viewHolder.getView(R.id.radio_button_2)).setCompoundDrawablePadding((int) drawablePadding);
        ((CheckBox) viewHolder.getView(R.id.radio_button_3)).setCompoundDrawablePadding((int) drawablePadding);
        ((CheckBox) viewHolder.getView(R.id.radio_button_4)).setCompoundDrawablePadding((int) drawablePadding);

        viewHolder.setOnClickListener2(R.id.radio_button_0, this);
        viewHolder.setOnClickListener2(R.id.radio_button_1, this);
        viewHolder.setOnClickListener2(R.id.radio_button_2, this);
        viewHolder.setOnClickListener2(R.id.radio_button_3, this);
        viewHolder.setOnClickListener2(R.id.radio_button_4, this);

        viewHolder.setText(R.id.radio_button_0, text1);
        viewHolder.setText(R.id.radio_button_1, text2);
        viewHolder.setText(R.id.radio_button_2, text3);
        viewHolder.setText(R.id.radio_button_3, text4);
        viewHolder.setText(R.id.radio_button_4, text5);

        viewHolder.setDrawableTop(R.id.radio_button_0, navIcon1);
        viewHolder.setDrawableTop(R.id.radio_button_1, navIcon2);
        viewHolder.setDrawableTop(R.id.radio_button_2, navIcon3);
        viewHolder.setDrawableTop(R.id.radio_button_3, navIcon4);
        viewHolder.setDrawableTop(R.id.radio_button_4, navIcon5);
        // Without a colour attribute, each item keeps the text colour from the layout.
        if (colorStateList != null) {
            viewHolder.setTextColorList(R.id.radio_button_0, colorStateList);
            viewHolder.setTextColorList(R.id.radio_button_1, colorStateList);
            viewHolder.setTextColorList(R.id.radio_button_2, colorStateList);
            viewHolder.setTextColorList(R.id.radio_button_3, colorStateList);
            viewHolder.setTextColorList(R.id.radio_button_4, colorStateList);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attribute indices follow the BottomNavView styleable: even positions 0 to 8 are icons
        // and odd positions 1 to 9 are visibility flags. Position 10 is the padding, 11 to 15 are
        // the labels and 16 is the text colour list.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomNavView);
        // The padding is a dimension in pixels, default 0, and init casts it to int, which
        // truncates; for example, 7.5px becomes 7.
        init(context, array.getString(11), array.getString(12),
                array.getString(13), array.getString(14),
                array.getString(15),
                array.getDrawable(0),
                array.getDrawable(2),
                array.getDrawable(4),
                array.getDrawable(6),
                array.getDrawable(8),
                array.getDimension(10, 0),
                array.getColorStateList(16),
                array.getBoolean(1, true),
                array.getBoolean(3, true),
                array.getBoolean(5, true),
                array.getBoolean(7, true),
                array.getBoolean(9, true));
        array.recycle();
    }

    public boolean isCheck(int index) {
        return ((CheckBox) viewHolder.getView(resId[index])).isChecked();
    }

    public void isEnable(int index, boolean enable) {
        viewHolder.getView(resId[index]).setEnabled(enable);
    }

    /**
     * Only hiding is supported. Passing true does nothing, so labels already shrunk to size 0 stay
     * hidden.
     */
    public void isShowText(boolean show) {
        if (!show) {
            setTextVisib(0);
            setTextVisib(1);
            setTextVisib(2);
            setTextVisib(3);
            setTextVisib(4);
        }
    }

    /**
     * A CheckBox flips its own state before this runs, so the next line flips it back. The
     * listener then gets the requested state. For example, tapping an unchecked item leaves it
     * unchecked and reports onItemChecked(index, true). The cast assumes only the five CheckBoxes
     * use this handler.
     */
    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        checkBox.setChecked(!checkBox.isChecked());
        int id = v.getId();
        if (mListener != null) {
            if (R.id.radio_button_0 == id) {
                mListener.onItemChecked(0, !checkBox.isChecked());
            } else if (R.id.radio_button_1 == id) {
                mListener.onItemChecked(1, !checkBox.isChecked());
            } else if (R.id.radio_button_2 == id) {
                mListener.onItemChecked(2, !checkBox.isChecked());
            } else if (R.id.radio_button_3 == id) {
                mListener.onItemChecked(3, !checkBox.isChecked());
            } else if (R.id.radio_button_4 == id) {
                mListener.onItemChecked(4, !checkBox.isChecked());
            }
        }
    }

    /**
     * Loops over all five ids, including hidden items.
     */
    public void setAllEnabled(boolean enable) {
        for (int i = 0; i < resId.length; i++) {
            viewHolder.getView(resId[i]).setEnabled(enable);
        }
    }

    public void setCheck(int index, boolean isCheck) {
        ((CheckBox) viewHolder.getView(resId[index])).setChecked(isCheck);
    }

    /**
     * An index-based overload; it leaves View.setEnabled(boolean) for the whole bar unchanged.
     */
    public void setEnabled(int index, boolean enable) {
        viewHolder.getView(resId[index]).setEnabled(enable);
    }

    public void setImage(int index, @DrawableRes int icon) {
        // The resource is loaded fresh on each call and replaces the item's top icon.
        Drawable d = getResources().getDrawable(icon);
        viewHolder.setDrawableTop(resId[index], d);
    }

    public void setOnCheckedChangeListener(OnItemCheckedListener listener) {
        mListener = listener;
    }

    /**
     * The height is in pixels. getLayoutParams is null until the bar has been given layout
     * parameters, for example by being added to a parent, so this must be called after that.
     */
    public void setParams(int pix) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = pix;
        setLayoutParams(lp);
    }

    public void setText(int index, CharSequence text) {
        viewHolder.setText(resId[index], text);
    }

    public void setTextStateColor(int index, ColorStateList colors) {
        viewHolder.setTextColorList(resId[index], colors);
    }

    /**
     * A text size of 0 hides the label but keeps the item visible and clickable with its icon.
     */
    public void setTextVisib(int index) {
        ((CheckBox) viewHolder.getView(resId[index])).setTextSize(0);
    }

    public void setVisib(int index, boolean visible) {
        viewHolder.getView(resId[index]).setVisibility(visible ? VISIBLE : GONE);
    }

    public void showBotLine(boolean show) {
        viewHolder.setVisible(R.id.bot_line, show);
    }

    public void showTopLine(boolean show) {
        viewHolder.setVisible(R.id.top_line, show);
    }

    /**
     * position is 0 to 4, in resId order. isChecked is the requested state, not yet applied to the
     * CheckBox.
     */
    public interface OnItemCheckedListener {

        void onItemChecked(int position, boolean isChecked);
    }
}
