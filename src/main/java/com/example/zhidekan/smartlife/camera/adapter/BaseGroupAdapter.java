/*
 * Generic adapter that shows a list of items, or a single screen-wide placeholder row when the
 * list is null or empty and the type helper reports an empty layout. The constructors register
 * layouts for view types 4 (empty), 2 and 1. getItemViewType returns 4 for an empty list and
 * otherwise defers to the subclass's resolveItemType. onBindViewHolder sends type-2 rows to
 * bindSpecialItem and every other row to bindItem.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ViewUtils;

import java.util.List;

public abstract class BaseGroupAdapter<T extends List<V>, V>
        extends AbstractBaseRecyclerViewAdapter<T, V> {
    /**
     * Uses view_recycler_empty as the empty layout; itemAdd becomes the layout for type 2.
     */
    public BaseGroupAdapter(@LayoutRes int itemAdd, @LayoutRes int itemLayout,T itemList) {
        this(R.layout.view_recycler_empty, itemAdd, itemLayout,itemList);
    }

    public BaseGroupAdapter(@LayoutRes int emptyLayout, @LayoutRes int headerLayout,
                            @LayoutRes int itemLayout,T itemList) {
        this.items = itemList;
        this.itemTypes.setLayoutForType(4, emptyLayout);
        this.itemTypes.setLayoutForType(2, headerLayout);
        this.itemTypes.setLayoutForType(1, itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // This branch needs getItemCount to be exactly 1, which only happens for the placeholder
        // row. The row is forced to the full screen width so that the placeholder spans the list.
        if ((this.items == null || this.items.size() == 0) && getItemCount() == 1) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            layoutParams.width = (int) ViewUtils.getScreenWidth(ViewUtils.getContext());
            holder.itemView.setLayoutParams(layoutParams);
            this.bindEmptyItem(holder, position);
            return;
        }

        if (holder.getItemViewType() != BaseViewHolder.ItemType.ITEM_TYPE_2) {
            this.bindItem(holder, position, this.items.get(position));
        } else {
            this.bindSpecialItem(holder, position, this.items.get(position));
        }
    }

    public abstract int resolveItemType(int position);

    public abstract void bindItem(BaseViewHolder holder, int position, V item);

    protected void bindSpecialItem(BaseViewHolder holder, int position, V item) {

    }

    protected void bindEmptyItem(BaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // For example, an empty list with an empty layout gives 1 row, an empty list without one
        // gives 0 rows, and 5 items give 5 rows.
        return this.items == null || this.items.size() == 0 ? this.itemTypes.hasEmptyLayout() ? 1 : 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items == null || this.items.size() == 0) {
            return BaseViewHolder.ItemType.ITEM_TYPE_4;
        }
        return resolveItemType(position);
    }
}
