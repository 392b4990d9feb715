package com.example.zhidekan.smartlife.listener;

import android.view.View;

/**
 * Handles item click and long click events.
 */
public class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {

    /**
     * On item clicked.
     *
     * @param itemView      the item's view
     * @param itemPosition Index of clicked item.
     */
    public void onItemEvent(View itemView, int itemPosition, boolean actionDown) {

    }

    /**
     * On item long pressed.
     *
     * @param itemView      the item's view
     * @param itemPosition Index of pressed item.
     * @return True if the long press should be consumed.
     */
    public boolean onItemLongPress(View itemView, int itemPosition, boolean actionDown) {
        // By default the long press is not consumed, so normal long-press handling continues.
        return false;
    }

    /**
     * The base methods do nothing, so subclasses override only the events they need.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Reset click event handler
     */
    public void reset() {
    }
}
