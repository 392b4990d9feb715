/*
 * Adapter whose rows, inflated from list_empty_adapte, each contain an EmptyLayout; each row's map
 * supplies its display type under the key "Type".
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.BaseUniversalAdapter;
import com.example.zhidekan.smartlife.camera.view.EmptyLayout;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class RecyclerEmptyAdapter extends BaseUniversalAdapter<Map<String, Object>> {
    private LinearLayout.LayoutParams emptyLayoutParams;

    public RecyclerEmptyAdapter(Context context) {
        super(context, R.layout.list_empty_adapte);
    }

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> item, int position) {
        // The view with id emptyItemLayout must be an EmptyLayout, and the "Type" value must be an
        // EmptyLayout.EmptyType or null, or the cast throws.
        EmptyLayout emptyLayout = (EmptyLayout) holder.getView(R.id.emptyItemLayout);
        emptyLayout.setType((EmptyLayout.EmptyType) item.get("Type"));
        // Setting any click listener makes the view clickable, so taps are consumed here without
        // any action.
        emptyLayout.setOnClickListener(v -> {

        });
    }
}
