/*
 * Builds and shows a popup from a layout resource. A Builder collects the layout id, size and
 * animation style, and its constructor stores the Context in a static field. build() inflates the
 * layout with that Context and wraps it in a focusable PopupWindow that accepts outside touches.
 * The show methods return the same object so calls can chain, and findItemView and
 * setItemClickListener reach views inside the inflated layout.
 */
package com.example.zhidekan.smartlife.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全局的Popupwindow 类
 */
public class CustomPopupWindow {

    private PopupWindow popupWindow;
    /**
     * Shared by all instances and written only by the Builder constructor, so each build uses the
     * Context of the most recently created Builder.
     */
    private static Context context;
    private View contentView;



    public CustomPopupWindow(Builder builder) {
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height);
        popupWindow.setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(builder.animStyle);
    }


    /*************************以下是公开方法*****************************/
    public CustomPopupWindow showAtLocation(View view, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow != null) {
            // The four-argument showAsDropDown exists only from API 19, so on older devices
            // nothing is shown and the call still returns this.
            if (Build.VERSION.SDK_INT >= 19) {
                popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        }
        return this;
    }

    /*****************************以下是处理view的操作*************************/

    public View findItemView(int resId) {

        if (popupWindow != null) {
            return contentView.findViewById(resId);
        }
        return null;
    }

    /**
     * If resId is not in the inflated layout, findViewById returns null and the next line throws
     * NullPointerException.
     */
    public void setItemClickListener(int resId, View.OnClickListener listener) {
        View view = findItemView(resId);
        view.setOnClickListener(listener);
    }


    public static class Builder {
        /**
         * Any setter that is not called leaves its value at 0.
         */
        private int layoutRes;
        private int width;
        private int height;
        private int animStyle;

        //初始化参数
        public Builder(Context context) {
            // The Context goes into the outer class's static field rather than into the Builder,
            // and the outer constructor reads it when build() runs.
            CustomPopupWindow.context = context;

        }

        //初始化动画
        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        //初始化布局文件
        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        //初始化高度
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        //初始化宽度
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }


        //构建view
        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
