/*
 * Wraps a PopupWindow around a layout inflated into a ViewHolder and shows it either anchored to a
 * view or at the bottom of the screen. Each show method dims the host activity's window to half
 * alpha, and the dismiss listener restores full alpha, so the dimming lasts as long as the popup.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.example.zhidekan.smartlife.file.DensityUtils2;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class SheetDialog extends PopupWindow {

    private Activity activity;
    private ViewHolder holder;

    public SheetDialog(Context context, @LayoutRes int layoutId) {
        super(context);
        // The context must be an Activity, because the dimming changes that activity's window
        // attributes.
        activity = (Activity) context;
        initView(layoutId);
    }


    private void initView(int layoutId) {
        holder = ViewHolder.fromLayout(activity, layoutId);

        setContentView(holder.getItemView());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent but non-null background lets the popup react to outside touches and
        // dismiss on them without drawing anything.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        // Being focusable lets the popup take key events such as back.
        this.setFocusable(true);


        this.setOnDismissListener(() -> {
            //恢复透明度
            setWindowAlpha(1.0f);
            // The popup is already closing when this listener runs, so the isShowing check keeps
            // it from being dismissed a second time.
            dismissIfShowing();
        });
    }

    public void showDropDown(View v) {
        setWindowAlpha(0.5f);
        // Shifts the popup 3dp left of the anchor and aligns it to the anchor's end edge.
        showAsDropDown(v, -DensityUtils2.dpToPx(activity, 3f), 0, Gravity.END);
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void showAtBottom(View v) {
        //弹出降低窗口背景的透明度
        setWindowAlpha(0.5f);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
