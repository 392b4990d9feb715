/*
 * Fills set meal rows from maps through BaseQuickAdapter's convert hook: a service name, a status
 * text and an end date. Each is chosen from the map's "type" and "expire" strings.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zhidekan.smartlife.R;

import java.util.Map;

public class CloudSetMealAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private Context context;

    public CloudSetMealAdapter(Context context) {
        super(R.layout.set_meal_item_view);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // Type "1" is the alarm service; any other type is cloud playback.
        String type = (String) item.get("type");
        helper.setText(R.id.tv_server_name,
                "1".equals(type) ? context.getString(R.string.cloud_alarm) : context.getString(R.string.cloud_playback));

        String expire = (String) item.get("expire");

        // expire "0" and "2" both show the in-use text; any other value, such as "1" or null,
        // shows the expired text.
        helper.setText(R.id.tv_server_status,
                "0".equals(expire) ? context.getString(R.string.useing) : "2".equals(expire) ? context.getString(R.string.useing) : context.getString(R.string.expire));

        // The end date comes from alarm_end for type "1" and from video_end otherwise; the value
        // must be a String.
        helper.setText(R.id.tv_end_time, (String) item.get("1".equals(type) ? "alarm_end" : "video_end"));
    }
}
