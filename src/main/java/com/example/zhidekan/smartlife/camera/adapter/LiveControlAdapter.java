/*
 * Adapter that fills live_control_item_view rows from maps holding an "image" drawable id and a
 * "name" string. Row taps go to an optional OnItemClickListener together with the row's map and
 * its position at bind time.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.content.Context;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.BaseUniversalAdapter;
import com.example.zhidekan.smartlife.listener2.OnItemClickListener;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class LiveControlAdapter extends BaseUniversalAdapter<Map<String, Object>> {
    private OnItemClickListener listener;

    public LiveControlAdapter(Context context) {
        super(context, R.layout.live_control_item_view);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
        // The "image" value must be an Integer; a missing key gives null, and unboxing it throws
        // NullPointerException.
        holder.setImageResource(R.id.iv_image, (int) item.get("image"));
        holder.setText(R.id.tv_name, (String) item.get("name"));
        // The listener field is read when the click happens, so a listener set after binding still
        // receives taps, and taps are ignored while it is null.
        holder.getItemView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, item, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }
}
