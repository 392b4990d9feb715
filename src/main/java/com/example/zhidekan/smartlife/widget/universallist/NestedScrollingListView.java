/*
 * Makes a ListView act as a nested scrolling child, so a nested scrolling parent can take vertical
 * drag distance before and after the list. Each nested call is forwarded to one lazily created
 * NestedScrollingChildHelper. onTouchEvent does the work on each move. It starts a nested scroll
 * and offers the drag to the parent with a pre-scroll. It passes any downward remainder on with
 * dispatchNestedScroll, then stops the nested scroll before handing the event to ListView.
 * mNestedOffsetY collects how far the parent has moved the list in the window, so later events can
 * be shifted to match.
 */
package com.example.zhidekan.smartlife.widget.universallist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollingListView extends ListView implements
        NestedScrollingChild {
    private NestedScrollingChildHelper mScrollingChildHelper;

    private int mLastY;
    /**
     * Out-arrays reused for every dispatch; index 1 holds the vertical value filled in on the
     * parent side.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Sum of the window offsets the parent has reported since the last ACTION_DOWN; it is added to
     * each incoming event.
     */
    private int mNestedOffsetY;

    public NestedScrollingListView(Context context) {
        super(context);
        init();
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollingListView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setNestedScrollingEnabled(true);
    }

    // -------Begin implementation of NestedScrollingChild------
    private NestedScrollingChildHelper getScrollingChildHelper() {
        // Built on first use and then kept, so every dispatch goes through one helper that
        // remembers the current nested parent.
        if (mScrollingChildHelper == null) {
            mScrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return mScrollingChildHelper;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX,
                velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX,
                velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy,
                consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue;

        final int action = MotionEventCompat.getActionMasked(ev);
        // The raw y is read before the offset below is applied, so mLastY and deltaY work in the
        // event's own coordinates.
        final int y = (int) ev.getY();

        ev.offsetLocation(0, mNestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = y;
                mNestedOffsetY = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, negative when it moves down.
                int deltaY = mLastY - y;

                final int oldY = getScrollY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed,
                        mScrollOffset)) {
                    // Only what the parent left over stays in deltaY for the list's own check
                    // below.
                    deltaY -= mScrollConsumed[1];

                    ev.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                mLastY = y - mScrollOffset[1];

                // Only a downward drag is passed on. newScrollY is floored at 0: with oldY 5 and
                // deltaY -20 it becomes 0, so dyConsumed is -5 and dyUnconsumed of -15 goes to the
                // parent.
                if (deltaY < 0) {
                    final int newScrollY = Math.max(0, oldY + deltaY);
                    final int dyConsumed = newScrollY - oldY;
                    final int dyUnconsumed = deltaY - dyConsumed;

                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed,
                            mScrollOffset)) {
                        ev.offsetLocation(0, mScrollOffset[1]);
                        mNestedOffsetY += mScrollOffset[1];
                        mLastY -= mScrollOffset[1];
                    }
                }

                stopNestedScroll();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;
        }

        // The shifted event still reaches ListView, so the list keeps its own scrolling on top of
        // what the parent took.
        returnValue = super.onTouchEvent(ev);

        return returnValue;
    }
}
