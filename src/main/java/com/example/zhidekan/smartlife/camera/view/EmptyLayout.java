/*
 * Shows a placeholder panel when a screen has nothing to list. It inflates layout_empty into
 * itself through ViewHolder, then sets the message text, icon, button visibility and background
 * from an EmptyType constant. A tap on the login_in_tv view is passed to an OnEmptyClickListener
 * when one is set. setType applies a whole preset, while setText and setBgColor override single
 * parts afterwards.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class EmptyLayout extends LinearLayout {
    /**
     * Each constructor stores this before initView runs, because initView inflates the layout with
     * it.
     */
    private Context mContext;
    private OnEmptyClickListener onClickLinsener;

    private ViewHolder viewHolder;

    public EmptyLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        viewHolder = ViewHolder.fromLayoutWithParent(mContext, R.layout.layout_empty, this);
        // The lambda reads the listener field at click time, so a listener set after construction
        // still gets clicks; with none set, the tap does nothing.
        viewHolder.setOnClickListener2(R.id.login_in_tv, v -> {
            if (onClickLinsener != null) {
                onClickLinsener.onEmptyClick();
            }
        });
    }


    public void setBgColor(@ColorInt int color) {
        viewHolder.setBackgroundColor(R.id.emptyLayout, color);
    }

    public void setOnClickLinsener(OnEmptyClickListener onClickLinsener) {
        this.onClickLinsener = onClickLinsener;
    }

    public void setText(String str) {
        viewHolder.setText(R.id.empty_info_tv, str);
    }

    /**
     * 根据类型设置提示文字、图标、按钮显示和背景色
     *
     * @param type
     */
    public void setType(EmptyType type) {
        viewHolder.setText(R.id.empty_info_tv, type.message);
        viewHolder.setVisible(R.id.login_in_tv, type.isShowButton);
        // The icon id goes in the second of the four drawable positions, with 0 in the other
        // three.
        viewHolder.setCompoundDrawablesRes(R.id.empty_info_tv, 0, type.resId, 0, 0);
        // A bgColor of 0 means no colour was given. All four constants use the three-argument
        // constructor, so none of them changes the current background.
        if (type.bgColor != 0) {
            setBgColor(type.bgColor);
        }
    }

    /**
     * The button text is applied only when the type shows the button. Every current constant has
     * isShowButton false, so for all of them buttonText is not used.
     */
    public void setType(EmptyType type, String buttonText) {
        setType(type);
        if (type.isShowButton) {
            viewHolder.setText(R.id.login_in_tv, buttonText);
        }
    }

    /**
     * Each constant reads its message from ProjectContext.resources once, when the enum is first
     * initialized, so those resources must be ready before any EmptyType is used.
     */
    public enum EmptyType {
        //列表无数据
        NO_LIST_DATA(ProjectContext.resources.getString(R.string.event_empty_text),
                R.mipmap.no_share_data_icon, false),
        //首页 无设备
        HOME_NO_DEVICE(ProjectContext.resources.getString(R.string.empty_tips),
                R.mipmap.blank, false),
        //网络异常
        NO_NETWORK(ProjectContext.resources.getString(R.string.wifi_connect_fail),
                R.mipmap.no_share_data_icon, false),
        //请求列表数据异常
        LIST_DATA_FAIL(ProjectContext.resources.getString(R.string.Load_data_failure),
                R.drawable.index_pic_empty, false);

        private String message;
        private int resId;
        private boolean isShowButton;
        private int bgColor;

        /**
         * Leaves bgColor at 0, which setType treats as keeping the existing background.
         */
        EmptyType(String message, int resId, boolean isShowButton) {
            this.message = message;
            this.resId = resId;
            this.isShowButton = isShowButton;
        }

        EmptyType(String message, int resId, boolean isShowButton, int bgColor) {
            this.message = message;
            this.resId = resId;
            this.isShowButton = isShowButton;
            this.bgColor = bgColor;
        }
    }


    /**
     * 监听器
     */
    public interface OnEmptyClickListener {
        /**
         * 监听事件
         */
        void onEmptyClick();
    }



}
