/*
 * Concrete gesture listener created by the adapter's touch listener. A tap on a row becomes
 * onItemClicked for ordinary view types or onSpecialItemTapped for types 2, 3 and 4, and a long
 * press becomes onItemLongPressed.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import androidx.recyclerview.widget.RecyclerView;

class ItemGestureHandler extends AbstractBaseRecyclerViewAdapter.GestureTouchListener.ItemGestureListener {
    final AbstractBaseRecyclerViewAdapter.GestureTouchListener touchListener;
    final AbstractBaseRecyclerViewAdapter adapter;

    ItemGestureHandler(AbstractBaseRecyclerViewAdapter.GestureTouchListener listener, AbstractBaseRecyclerViewAdapter ownerAdapter) {
        // ItemGestureListener is an inner class of GestureTouchListener, so its constructor needs
        // an enclosing instance, supplied by this qualified super call.
        listener.super();
        this.touchListener = listener;
        this.adapter = ownerAdapter;
    }

    @Override
    public void onItemTap(RecyclerView.ViewHolder holder) {
        // A negative position means the row has no adapter position, for example during removal,
        // so the tap is dropped.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        // item types 2, 3 and 4 are routed to the special tap handler
        int itemViewType = adapter.getItemViewType(holder.getAdapterPosition());
        if (itemViewType != 2 && itemViewType != 3 && itemViewType != 4) {
            adapter.onItemClicked(holder.getAdapterPosition());
            return;
        }
        adapter.onSpecialItemTapped(holder.getAdapterPosition(), holder);
    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder holder) {
        // Unlike taps, the position is forwarded without a range check, so onItemLongPressed may
        // receive a negative value.
        adapter.onItemLongPressed(holder.getAdapterPosition());
    }
}
