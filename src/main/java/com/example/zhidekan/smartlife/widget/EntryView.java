/*
 * A settings-style row that inflates entry_view into itself and configures it once from EntryView
 * XML attributes. initArrt reads the attributes and passes them to initView. initView picks a
 * layout mode from the values in a fixed order: title, then input, then hint, then main/tips, and
 * each later step can override the visibility set by an earlier one. It then sets the optional
 * right icon, switch, divider and next-arrow. The public setters change the inflated children
 * afterwards. Switch clicks are reported through OnSwitchClickListener.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.ScreenUtils;

/**
 * 进入新页面的自定义视图
 */

public class EntryView extends LinearLayout {

    private TextView tvName, tvMore, tvMain;
    public TextView tvTips;
    private ImageView ivDot;
    private Switch switchView;
    private EditText etInput;
    private TextView etName;
    private OnSwitchClickListener listener;
    private LinearLayout llTwoText;
    private ImageView leftImage;
    private ImageView rightImage;
    private View vLines;

    public EntryView(Context context) {
        this(context, null);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initArrt(context, attrs);
    }


    private void initArrt(Context context, AttributeSet attrs) {
        // Attributes are read by their position in the EntryView styleable, so the indices below
        // must match the order of that declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        // The default of Integer.MAX_VALUE reaches setInputLength, so an unset attribute leaves
        // the input with no practical length limit.
        int lines = ta.getInteger(4, Integer.MAX_VALUE);
        String rightString = ta.getString(10);
        String hint = ta.getString(2);
        String input = ta.getString(3);
        String title = ta.getString(12);
        Drawable rightIcon = ta.getDrawable(7);
        boolean isSwitch = ta.getBoolean(11, false);// 默认不显示开关
        boolean mShowDivider = ta.getBoolean(0, true);// 默认显示视图间的分割线
        boolean mShowDividerRightMargin = ta.getBoolean(1, true);// 默认分割线没有Margin
        boolean isShowNext = ta.getBoolean(9, true);// 默认显示右侧的下一步视图
        Drawable leftIcon = ta.getDrawable(5);
        Drawable moreIcon = ta.getDrawable(8);
        String main = ta.getString(6);
        String tips = ta.getString(13);
        initView(context, title, input, hint, rightString, rightIcon, isSwitch, mShowDivider, mShowDividerRightMargin, isShowNext,
                leftIcon, moreIcon, main, tips, lines);
        // The TypedArray must be recycled only after every value has been read, because initView
        // still receives values taken from it.
        ta.recycle();
    }

    private void initView(Context context, String title, String input, String hint, String rightString,
                          Drawable rightIcon, boolean isSwitch, boolean mShowDivider, boolean mShowDividerRightMargin,
                          boolean isShowNext, Drawable leftIcon, Drawable moreIcon, String main, String tipsStr, int lines) {
        // The children are inflated with this view as their parent, so every findViewById below
        // searches only this row's own layout.
        LayoutInflater.from(context).inflate(R.layout.entry_view, this, true);
        etName = findViewById(R.id.tv_input_name);
        etInput = findViewById(R.id.et_input);
        tvName = findViewById(R.id.tv_name);
        tvMore = findViewById(R.id.tv_more);
        llTwoText = findViewById(R.id.ll_two_tv);
        tvMain = findViewById(R.id.tv_main);
        tvTips = findViewById(R.id.tv_tips);
        leftImage = findViewById(R.id.iv_left_icon);
        rightImage = findViewById(R.id.iv_right_icon);
        switchView = findViewById(R.id.switch_view);
        switchView.setChecked(false);
        ivDot = findViewById(R.id.tips_dot);
        vLines = findViewById(R.id.view_lines);
        if (!TextUtils.isEmpty(title)) {
            etInput.setVisibility(GONE);
            llTwoText.setVisibility(GONE);
            tvName.setVisibility(VISIBLE);
            tvName.setText(title);
        }
        // The cast assumes etName sits inside a RelativeLayout in entry_view; another parent type
        // would throw ClassCastException. With no input text, the label loses its left margin and
        // etInput keeps whatever visibility the title step left it.
        if (TextUtils.isEmpty(input)) {
            etName.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etName.getLayoutParams();
            lp.leftMargin = 0;
            etName.setLayoutParams(lp);
        } else {
            etName.setVisibility(VISIBLE);
            etName.setText(input);
            etInput.setVisibility(VISIBLE);
            etInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // A hint overrides the title step. It hides tvName and shows the input field, even when a
        // title was given.
        if (!TextUtils.isEmpty(hint)) {
            tvName.setVisibility(GONE);
            llTwoText.setVisibility(GONE);
            etInput.setVisibility(VISIBLE);
            etInput.setHint(hint);
        }
        if (!TextUtils.isEmpty(rightString)) {
            tvMore.setText(rightString);
        }
        // Main/tips mode is applied last among the text modes, so it hides both tvName and the
        // input even when a title or hint was also set. For example, hint "Name" plus main "Wi-Fi"
        // ends with only the two-line block visible.
        if (!TextUtils.isEmpty(main) || !TextUtils.isEmpty(tipsStr)) {
            tvName.setVisibility(GONE);
            etInput.setVisibility(GONE);
            llTwoText.setVisibility(VISIBLE);
            tvMain.setText(main);
            tvTips.setText(tipsStr);
        }

        if (rightIcon != null) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageDrawable(rightIcon);
        }
        switchView.setVisibility(isSwitch ? VISIBLE : GONE);
        vLines.setVisibility(mShowDivider ? VISIBLE : GONE);

        // The margin is set only when the attribute is false, converted from 12dp to pixels; with
        // the default true, the layout's own margin stays.
        if (!mShowDividerRightMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLines.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp2px(context, 12f);
        }
        // A visible switch always removes the next arrow. A moreIcon set further down is applied
        // afterwards, so a custom right icon still shows.
        if (!isShowNext || isSwitch) {
            tvMore.setCompoundDrawables(null, null, null, null);// 不显示右侧的next图标
        }

        if (leftIcon != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
            // first; otherwise the icon would draw with no size.
            leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            tvName.setCompoundDrawables(leftIcon, null, null, null);// 设置自定义的左侧图标
        }
        if (moreIcon != null) {//设置自定义的右侧图标
            moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
            tvMore.setCompoundDrawables(null, null, moreIcon, null);
        }
        // In two-line mode tvName is hidden, so its compound left icon would not show; the same
        // drawable is placed in leftImage instead.
        if (leftIcon != null && llTwoText.getVisibility() == VISIBLE) {
            leftImage.setVisibility(VISIBLE);
            leftImage.setImageDrawable(leftIcon);
        }
        // A Switch toggles itself before this click listener runs, so the first line undoes that
        // toggle and the state stays unchanged. The listener receives the requested state (the
        // opposite of the current one), and the caller must call setSwitchIsOpen to apply it. A
        // fast repeated click is dropped after the revert, so nothing changes.
        switchView.setOnClickListener(v -> {
            switchView.setChecked(!switchView.isChecked());
            if (LocaleUtils.isFastClick()) return;
            if (listener != null) {
                listener.onSwitchClick(this, !switchView.isChecked());
            }
        });
        if (etInput != null) {
            setInputLength(lines);
        }
    }

    /**
     * 关闭右侧更多按钮
     */
    public void closeRightMore() {
        if (tvMore != null) {
            tvMore.setCompoundDrawables(null, null, null, null);// 不显示右侧的next图标
        }
    }


    /**
     * 获取EditText的内容
     *
     * @return .
     */
    public String getEditText() {
        // The empty string is returned only when the field was not found in the layout.
        if (etInput != null) {
            return etInput.getText().toString();
        }
        return "";
    }


    /**
     * 获取需要在哪里跳转的值
     */
    public String getRightText() {
        if (tvMore != null) {
            return tvMore.getText().toString();
        }
        return "";
    }

    public boolean isChecked() {
        return switchView != null && switchView.isChecked();
    }

    /**
     * 是否显示上面的点
     *
     * @param isShow true显示
     */
    public void isShowDot(boolean isShow) {
        if (ivDot != null) {
            ivDot.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 是否展示右边的图标
     *
     * @param isShow true为显示
     */
    public void isShowRightImage(boolean isShow) {
        if (rightImage != null) {
            rightImage.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setEditText(String s) {
        if (etInput != null) {
            etInput.setText(s);
        }
    }

    /**
     * This overrides LinearLayout.setGravity and aligns only the input text, not this layout's
     * children. The null check covers calls made before initView has assigned etInput.
     */
    @Override
    public void setGravity(int gravity) {
        if (etInput != null) {
            etInput.setGravity(gravity);
        }
    }

    /**
     * The argument is a maximum character count, not a line count. Setting the array replaces any
     * filters the EditText already had.
     */
    public void setInputLength(int lines) {
        if (etInput != null) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lines)});
        }
    }


    public void setInputType(int inputType) {
        if (etInput != null) {
            etInput.setInputType(inputType);
        }
    }

    /**
     * 设置左侧名字
     *
     * @param title .
     */
    public void setLeftText(String title) {
        // Null or empty titles are ignored, so this cannot clear the left text.
        if (!TextUtils.isEmpty(title)) {
            tvName.setText(title);
        }
    }

    /**
     * 设置左侧色值
     *
     * @param color .
     */
    public void setLeftTextColor(int color) {
        tvName.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        tvName.setTextSize(size);
    }

    public void setListener(OnSwitchClickListener switchListener) {
        listener = switchListener;
    }

    public void setRightImage(@DrawableRes int id) {
        if (rightImage != null) {
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(id);
        }
    }

    /**
     * 设置需要在哪里跳转的值
     */
    public void setRightText(String moreStr) {
        tvMore.setText(moreStr);
    }

    public void setSwitchIsOpen(boolean open) {
        if (switchView != null) {
            switchView.setChecked(open);
        }
    }

    /**
     * Switches the row into two-line mode. A null or empty argument leaves the previous text of
     * that line in place rather than clearing it.
     */
    public void setTwoText(CharSequence text1, CharSequence text2) {
        tvName.setVisibility(GONE);
        etInput.setVisibility(GONE);
        llTwoText.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(text1)) {
            tvMain.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            tvTips.setText(text2);
        }
    }

    /**
     * Has the same effect as closeRightMore but without its null check.
     */
    public void show() {
        tvMore.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 是否显示分割线
     *
     * @param show true显示分割线
     */
    public void showDivider(boolean show) {
        if (vLines != null) {
            vLines.setVisibility(show ? VISIBLE : GONE);
        }
    }


    /**
     * isOpen is the state the user asked for. The switch itself has not changed yet when this is
     * called.
     */
    public interface OnSwitchClickListener {
        void onSwitchClick(View v, boolean isOpen);
    }
}
