/*
 * Builds a popup from a layout resource wrapped in a ViewHolder. A single init step sets the
 * popup's size, soft-input resizing, transparent background, optional animation, focus and
 * outside-touch closing. Subclasses and callers reach the inflated views through the holder.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class BasePopupWindow extends PopupWindow {

    protected ViewHolder viewHolder;

    public BasePopupWindow(Context context, int layoutId){
        initPopup(context, layoutId, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public BasePopupWindow(Context context, int layoutId, int animId){
        initPopup(context, layoutId, animId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int layoutId, int animId, int width, int height){
        initPopup(context, layoutId, animId, width, height);
    }

    private void initPopup(Context context, int layoutId, int animId, int width, int height){
        viewHolder = ViewHolder.fromLayout(context, layoutId);
        setWidth(width);
        setHeight(height);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An animation id of 0 keeps the platform's default animation. The two shorter
        // constructors default to full width and content height.
        if (animId != 0){
            setAnimationStyle(animId);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(viewHolder.getItemView());
        // update() applies the settings just made to the window if it is already showing.
        update();
    }



    public ViewHolder getViewHolder(){
        return viewHolder;
    }

}
