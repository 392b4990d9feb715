/*
 * Base RecyclerView adapter that creates its view holders through a shared
 * RecyclerViewStateHelper, routes the click and long-click callbacks wired on each holder into
 * overridable hook methods, and can add a gesture detector that reports taps and long presses on
 * rows back to the adapter. Subclasses fill items and override only the empty hooks they need.
 * onDataRefreshed is the one method they must implement; it runs when a view inside a type-4 row
 * is clicked. The marginsApplied flag links the margin methods: clearMargins only acts while it is
 * false and sets it true, and applyDefaultMargins and applyMargins only act while it is true and
 * set it back to false.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.listener.ItemClickHandler;

import java.util.List;

public abstract class AbstractBaseRecyclerViewAdapter<T extends List<V>, V>
        extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Stores the layout and text settings for each view type; every public setter in this class
     * forwards to it, and onCreateViewHolder asks it to inflate holders.
     */
    protected final RecyclerViewStateHelper itemTypes = new RecyclerViewStateHelper();
    protected T items;
    /**
     * Starts false, so clearMargins must run once before applyDefaultMargins or applyMargins has
     * any effect.
     */
    private boolean marginsApplied;

    /**
     * A null view is ignored. Otherwise touch events on the RecyclerView also reach a gesture
     * detector whose callbacks end in onItemClicked, onSpecialItemTapped or onItemLongPressed.
     */
    public void bindGestureListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        recyclerView.addOnItemTouchListener(new GestureTouchListener(recyclerView));
    }

    public void addItemTypeLayout(@IdRes int id, @StringRes int stringRes) {
        this.itemTypes.setViewTextResShown(id, stringRes);
    }

    /**
     * Replaces the view's layout params with new match-parent RelativeLayout params that carry the
     * default start and end margins. Fresh params start with zero top and bottom margins, so any
     * earlier vertical margins are dropped.
     */
    public void applyDefaultMargins(@NonNull RecyclerView recyclerView) {
        if (!marginsApplied) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The float dimensions are truncated by the int cast; for example, 15.7 px becomes 15.
        int start = (int) ViewUtils.getDimension2(R.dimen.recyclerView_margin_start);
        int end = (int) ViewUtils.getDimension2(R.dimen.recyclerView_margin_end);
        params.setMargins(start, params.topMargin, end, params.bottomMargin);
        recyclerView.setLayoutParams(params);
        marginsApplied = false;
    }

    public void setEmptyView(@StringRes int emptyView) {
        this.itemTypes.setEmptyTextRes(emptyView);
    }

    public void setErrorView(@StringRes int errorView) {
        this.itemTypes.setEmptyTextResShown(errorView);
    }

    public void setEmptyText(String text) {
        this.itemTypes.setEmptyText(text);
    }

    /**
     * Sets zero start and end margins on new match-parent params and records this in
     * marginsApplied, so a later apply call can restore margins.
     */
    public void clearMargins(@NonNull RecyclerView recyclerView) {
        if (marginsApplied) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
        recyclerView.setLayoutParams(params);
        marginsApplied = true;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own SelectionCallback. For viewType 4 a click triggers reset and
        // then onDataRefreshed; for other types clicks and long clicks reach onItemSelectChanged
        // and onItemLongClicked.
        BaseViewHolder holder = this.itemTypes.createViewHolder(parent, viewType, parent.getContext());
        holder.setItemListenerForType(viewType, new SelectionCallback());
        return holder;
    }

    public void setItemTypeLayout(@IdRes int position, @StringRes int layout) {
        this.itemTypes.setViewTextRes(position, layout);
    }

    /**
     * When the helper reports an error layout, every raw position moves down by one; for example,
     * raw 3 becomes 2.
     */
    protected int adjustPosition(int raw) {
        return itemTypes.hasErrorLayout() ? raw - 1 : raw;
    }

    public abstract void onDataRefreshed();

    protected void onItemClicked(int position) {

    }

    protected boolean onItemLongClicked(View view, int position, boolean selected) {
        return false;
    }

    protected void onSpecialItemTapped(int position, RecyclerView.ViewHolder holder) {

    }

    protected void onItemLongPressed(int position) {

    }

    protected void onItemSelectChanged(View view, int position, boolean selected) {

    }

    /**
     * Returns false by default. A subclass that returns true makes SelectionCallback pass
     * positions through adjustPosition before calling the hooks.
     */
    protected boolean usesHeaderOffset() {
        return false;
    }

    public void applyMargins(@NonNull RecyclerView recyclerView, @DimenRes int start, @DimenRes int end) {
        if (!marginsApplied) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int startPx = (int) ViewUtils.getDimension2(start);
        int endPx = (int) ViewUtils.getDimension2(end);
        params.setMargins(startPx, params.topMargin, endPx, params.bottomMargin);
        recyclerView.setLayoutParams(params);
        marginsApplied = false;
    }

    /**
     * Bridges the holder-level ItemClickHandler events to this adapter's overridable hooks,
     * adjusting positions when usesHeaderOffset asks for it.
     */
    private class SelectionCallback extends ItemClickHandler {

        @Override
        public void onItemEvent(View itemView, int position, boolean isSpecial) {
            int adjusted = usesHeaderOffset() ? adjustPosition(position) : position;
            onItemSelectChanged(itemView, adjusted, isSpecial);
        }

        @Override
        public boolean onItemLongPress(View itemView, int position, boolean isSpecial) {
            int adjusted = usesHeaderOffset() ? adjustPosition(position) : position;
            return onItemLongClicked(itemView, adjusted, isSpecial);
        }

        /**
         * Runs the base reset first and then asks the subclass to reload its data.
         */
        @Override
        public void reset() {
            super.reset();
            onDataRefreshed();
        }
    }

    /**
     * Passes every touch event to the gesture detector but returns false from
     * onInterceptTouchEvent, so the rows' own click listeners still receive the events.
     */
    class GestureTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetectorCompat gestureDetector;
        private RecyclerView recyclerView;

        GestureTouchListener(RecyclerView view) {
            this.recyclerView = view;
            this.gestureDetector = new GestureDetectorCompat(view.getContext(), new ItemGestureHandler(this, AbstractBaseRecyclerViewAdapter.this));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            this.gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            this.gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Finds the child row under the touch point and passes its view holder to the abstract tap
         * or long-press method. Touches outside any row are dropped; onSingleTapUp still returns
         * true in that case.
         */
        abstract class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public void onLongPress(MotionEvent e) {
                View childView = GestureTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView == null) {
                    return;
                }
                this.onItemLongPress(GestureTouchListener.this.recyclerView.getChildViewHolder(childView));
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = GestureTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView == null) {
                    return true;
                }
                this.onItemTap(GestureTouchListener.this.recyclerView.getChildViewHolder(childView));
                return true;
            }

            public abstract void onItemTap(RecyclerView.ViewHolder viewHolder);

            public abstract void onItemLongPress(RecyclerView.ViewHolder viewHolder);
        }
    }
}
