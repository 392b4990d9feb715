/*
 * Shows a list of setting entries, each a map whose "name" value fills the function-name text of
 * one row. The row layout comes from device_setting_item_view.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class DeviceSettingsAdapter extends BaseUniversalAdapter<Map<String,Object>> {

    public DeviceSettingsAdapter(Context context) {
        super(context, R.layout.device_setting_item_view);
    }

    @Override
    protected void bindItem(ViewHolder holder, Map<String,Object> item, int position){
        // The "name" value must be a String or null; any other type makes this cast throw
        // ClassCastException.
        holder.setText(R.id.tv_fun_name,(String)item.get("name"));
    }

}
