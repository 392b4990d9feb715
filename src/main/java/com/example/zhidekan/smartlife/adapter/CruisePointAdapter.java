/*
 * Shows cruise points, each a map with name and pic, as rows with a label and a preview. When pic
 * is an Integer it is a drawable resource and the row has no long-press action. When pic is a
 * String it is an image url, and a long press records that point and its index and then refreshes
 * the list. A tap on any row reports the map and position to OnPointListener.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class CruisePointAdapter extends BaseUniversalAdapter<Map<String, Object>> implements View.OnClickListener {

    private Context context;
    /**
     * Both fields are set only by a long press on a url-backed row.
     */
    private Map<String, Object> selectedPoint;
    private int selectedIndex;

    public CruisePointAdapter(Context context) {
        super(context, R.layout.cruise_rv_item_view);
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, Map<String, Object> data, final int position) {

        holder.setText(R.id.tv_name, (String) data.get("name"));

        // The pic type chooses the branch. Resource rows clear the long-click listener, because a
        // recycled holder may still carry one from a url row.
        if (data.get("pic") instanceof Integer) {
            holder.setImageResource(R.id.iv_photo_pre, (Integer) data.get("pic"));
            holder.getView(R.id.item_view).setOnLongClickListener(null);
        } else {
            // No load starts for a null or empty url.
            if (!StringUtils.isEmpty((String) data.get("pic"))) {
                ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_photo_pre), (String) data.get("pic"));
            }
            holder.getView(R.id.item_view).setOnLongClickListener(v -> {
                selectedPoint = data;
                selectedIndex = position;
                notifyDataSetChanged();
                // Returning false reports the long press as not consumed.
                return false;
            });
        }

        holder.getView(R.id.item_view).setOnClickListener(v -> {
            // A tap with no listener set does nothing.
            if (listener != null) {
                listener.onPointClick(data, position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnPointListener {
        void onPointClick(Map<String, Object> data, int index);

        void onPointDelete(Map<String, Object> data, int index);

        void onPointAction(Map<String, Object> data, int index);
    }

    public void setListener(OnPointListener listener) {
        this.listener = listener;
    }


    private OnPointListener listener;
}
