/*
 * Lists the services and characteristics of a device's platform BluetoothGattService objects as
 * one flat list. loadServices builds one kind-0 GattUuidInfo per service, each followed by kind-1
 * entries for that service's characteristics. It passes them to setItems, which replaces the
 * contents and refreshes. getView chooses background, weight and text size by kind. Nothing is
 * shown until loadServices is called.
 */
package com.example.zhidekan.smartlife.adapter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.bluetooth.GattUuidInfo;

import java.util.ArrayList;
import java.util.List;

public class GattServiceAdapter extends BaseAdapter {

    private List<GattUuidInfo> items;
    private Context context;

    public GattServiceAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Private, so loadServices is the only way in. Clearing before adding means each load replaces
     * the previous one.
     */
    private void setItems(List<GattUuidInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void loadServices(List<BluetoothGattService> services) {
        List<GattUuidInfo> items = new ArrayList<>();
        for (int i = 0; i < services.size(); i++) {
            // Service entries get null as the third argument. Each characteristic entry gets its
            // parent service's UUID, and the index loops keep the services in the order of the
            // given list.
            GattUuidInfo info1 = new GattUuidInfo(0, services.get(i).getUuid(), null);
            items.add(info1);
            List<BluetoothGattCharacteristic> characteristics = services.get(i).getCharacteristics();
            for (int j = 0; j < characteristics.size(); j++) {
                GattUuidInfo info2 = new GattUuidInfo(1, characteristics.get(j).getUuid(), services.get(i).getUuid());
                items.add(info2);
            }
        }

        setItems(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GattItemHolder holder;
        if (convertView == null) {
            // The layout is inflated only for a new row. The holder keeps root, uuid and
            // characteristic views so that recycled rows avoid lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_detail_item, null, false);
            holder = new GattItemHolder();
            holder.root = convertView.findViewById(R.id.root);
            holder.uuid = convertView.findViewById(R.id.uuid);
            holder.characteristic = convertView.findViewById(R.id.characteristic);
            convertView.setTag(holder);
        } else {
            holder = (GattItemHolder) convertView.getTag();
        }

        GattUuidInfo item = (GattUuidInfo) getItem(position);
        // Kind 0 gets the service colour and bold 14sp text; anything else gets the characteristic
        // colour and plain 12sp text. Both branches reset every style property, because recycled
        // rows may have held the other kind.
        if (item.kind == 0) {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.device_detail_service));
            holder.uuid.getPaint().setFakeBoldText(true);
            holder.uuid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.uuid.setText(String.format("Service: %s", item.serviceUuid.toString().toUpperCase()));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.device_detail_character));
            holder.uuid.getPaint().setFakeBoldText(false);
            holder.uuid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The UUID is upper-cased and prefixed with its row label.
            holder.uuid.setText(String.format("Characteristic: %s", item.serviceUuid.toString().toUpperCase()));
        }

        return convertView;
    }

    private static class GattItemHolder {
        View root;
        TextView uuid;
        TextView characteristic;
    }
}
