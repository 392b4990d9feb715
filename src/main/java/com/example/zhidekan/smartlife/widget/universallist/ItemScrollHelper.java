/*
 * Lets a list row slide sideways by up to 300 pixels to reveal hidden content, by scrolling its
 * itemView instead of translating it. ItemTouchHelper passes the finger offset dX to onChildDraw,
 * which turns it into a scroll position relative to where the row was when dX was last 0. Swipe
 * threshold and escape velocity are Integer.MAX_VALUE, so a swipe is never completed. On release
 * the row either stays open at maxScroll or scrolls back in step with dX as the helper animates it
 * to 0. clearView then clamps the scroll into 0..maxScroll.
 */
package com.example.zhidekan.smartlife.widget.universallist;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemScrollHelper extends ItemTouchHelper.Callback {

    /**
     * Widest open position in pixels; a release that leaves the row at or past it keeps the row
     * open there.
     */
    private final int maxScroll;
    private int startScrollX;
    private boolean dragStarted;
    private int releaseScrollX;
    private float releaseDx;

    public ItemScrollHelper() {
        maxScroll = 300;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder.itemView.getScrollX() > maxScroll) {
            viewHolder.itemView.scrollTo(maxScroll, 0);
        } else if (viewHolder.itemView.getScrollX() < 0) {
            viewHolder.itemView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //nothing to be done
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }


    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return Integer.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dX == 0){
            //dx和dy值归零，但是scroll却没有归零，拖动使用scroll，所以才有获得机会开始拖动。
            startScrollX = viewHolder.itemView.getScrollX();
            dragStarted = true;
        }
        if (isCurrentlyActive) {
            //用户操作
            viewHolder.itemView.scrollTo(startScrollX + (int) -dX, 0);
        } else {
            //释放
            if (dragStarted){
                dragStarted = false;
                releaseScrollX = viewHolder.itemView.getScrollX();
                releaseDx = dX;
            }
            if (viewHolder.itemView.getScrollX() >= maxScroll) {
                viewHolder.itemView.scrollTo(Math.max(startScrollX + (int) -dX, maxScroll), 0);
            } else {
                // Scales the release scroll by how much of dX is left: released at scrollX 150
                // with dX -150, dX -75 gives 75 and dX 0 gives 0.
                viewHolder.itemView.scrollTo((int)(releaseScrollX * dX / releaseDx), 0);
            }
        }
    }
}
