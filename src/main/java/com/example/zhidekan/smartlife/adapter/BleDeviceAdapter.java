/*
 * Lists Bluetooth search results by name. setDevices copies the given results into the adapter's
 * own list and redraws every row. Each row shows only the SearchResult's getName().
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.ViewHolder> {

    private final Context context;
    private List<SearchResult> devices;

    public BleDeviceAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public void setDevices(List<SearchResult> devices) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // rows. A null argument fails in addAll after the list has already been cleared.
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ble_device_item, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind logs the device name at error level.
        Log.e("BlueTooth","设备的名称 ："+devices.get(position).getName());
        holder.nameView.setText(devices.get(position).getName());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ble_name);
        }
    }
}
