/*
 * Shows each DeviceInfo2 in a list as a picture and a name in layout_home_room_devices_item, with
 * no click handling. The picture is loaded with Glide from the device's icon value, using the
 * context from ViewUtils.getContext rather than the row's view. The text comes from
 * getDevice_name. A null list counts as empty.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;

import java.util.List;

public class HomeRoomDevicesAdapter extends RecyclerView.Adapter<HomeRoomDevicesAdapter.ViewHolder> {
    private List<DeviceInfo2> devices;

    public HomeRoomDevicesAdapter(List<DeviceInfo2> devices) {
        this.devices = devices;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView deviceName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.img_devices_pic);
            deviceName = itemView.findViewById(R.id.txt_devices_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        // Glide's into() replaces any earlier request on the same ImageView, so a recycled row
        // does not end up showing the image of the device it held before.
        Glide.with(ViewUtils.getContext()).load(devices.get(i).getIcon()).into(holder.picture);
        holder.deviceName.setText(devices.get(i).getDevice_name());
    }

    @Override
    public int getItemCount() {
        return devices==null?0:devices.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_room_devices_item, parent, false);
        return new ViewHolder(view);
    }


}
