/*
 * Fills each popup_rv_item_view row's tv_name with one string and reports taps on rl_item to an
 * optional OnItemClickListener. With no listener set, taps are ignored.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.listener2.OnItemClickListener;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class PopupAdapter extends BaseUniversalAdapter<String> {
    private OnItemClickListener itemClickListener;

    public PopupAdapter(Context context) {
        super(context, R.layout.popup_rv_item_view);
    }

    @Override
    protected void bindItem(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_name, item);
        holder.setOnClickListener2(R.id.rl_item, v -> {
            // The position comes from getLayoutPosition when the tap happens rather than from bind
            // time, so it reflects where the row is now. The data argument passed is always null.
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, null, holder.getLayoutPosition());
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
