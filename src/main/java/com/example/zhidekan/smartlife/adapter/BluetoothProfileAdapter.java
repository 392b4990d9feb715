/*
 * Lists a connected device's GATT profile as one flat list, in which each service row is followed
 * by rows for its characteristics. loadProfile walks the BleGattProfile and builds GattUuidInfo
 * entries, kind 0 for services and kind 1 for characteristics. It hands them to setItems, which
 * replaces the list and refreshes. getView styles each row by its kind. The list stays empty until
 * loadProfile is called.
 */
package com.example.zhidekan.smartlife.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.bluetooth.GattUuidInfo;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayList;
import java.util.List;

public class BluetoothProfileAdapter extends BaseAdapter {

    private List<GattUuidInfo> items;
    private Context context;
    private BluetoothDevice device;

    public BluetoothProfileAdapter(Context context, BluetoothDevice device) {
        this.context = context;
        this.items = new ArrayList<>();
        this.device = device;
    }

    /**
     * Private, so loadProfile is the only way to fill the list. Clearing first means each call
     * replaces the previously loaded profile.
     */
    private void setItems(List<GattUuidInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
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
        ProfileItemHolder holder;
        // The row layout is inflated only when nothing is recycled. The root view and UUID text
        // are cached in the tag holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_detail_item, null, false);
            holder = new ProfileItemHolder();
            holder.root = convertView.findViewById(R.id.root);
            holder.uuid = convertView.findViewById(R.id.uuid);
            convertView.setTag(holder);
        } else {
            holder = (ProfileItemHolder) convertView.getTag();
        }

        GattUuidInfo item = (GattUuidInfo) getItem(position);
        // Kind 0 is a service row, drawn with the service colour and bold 14sp text. Any other
        // kind gets the characteristic colour and plain 12sp text. Both branches set boldness and
        // size explicitly, because a recycled row may still carry the other kind's style.
        if (item.kind == 0) {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.device_detail_service));
            holder.uuid.getPaint().setFakeBoldText(true);
            holder.uuid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The UUID is printed in upper case after a fixed label.
            holder.uuid.setText(String.format("Service: %s", item.serviceUuid.toString().toUpperCase()));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.device_detail_character));
            holder.uuid.getPaint().setFakeBoldText(false);
            holder.uuid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.uuid.setText(String.format("Characteristic: %s", item.serviceUuid.toString().toUpperCase()));
        }

        return convertView;
    }

    public void loadProfile(BleGattProfile profile) {
        List<GattUuidInfo> items = new ArrayList<>();

        for (BleGattService service : profile.getServices()) {
            // Service entries carry null as the third argument. Each characteristic entry added
            // right after carries its service's UUID, so the list order mirrors the profile's
            // nesting. For example, a service with two characteristics gives three rows: service,
            // characteristic, characteristic.
            GattUuidInfo info1 = new GattUuidInfo(0, service.getUUID(), null);
            items.add(info1);
            for (BleGattCharacter character : service.getCharacters()) {
                GattUuidInfo info2 = new GattUuidInfo(1, character.getUuid(), service.getUUID());
                items.add(info2);
            }
        }

        setItems(items);
    }

    private static class ProfileItemHolder {
        View root;
        TextView uuid;
    }
}
