/*
 * Shows devices as rows that load the device photo with Glide and show its name. A tap on either
 * the image or the name reports the row index to OnDeviceClickListener and then rebinds every row.
 * The adapter keeps no selection state of its own, and the given context is the one Glide ties its
 * loads to.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;

import java.util.List;

public class DevicesDetailAdapter extends RecyclerView.Adapter<DevicesDetailAdapter.ViewHolder> {

    private Context context;

    private List<DevicesDetailBean> devices;

    private OnDeviceClickListener listener;

    public interface OnDeviceClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_pic);
            name = itemView.findViewById(R.id.txt_devices_name);
        }
    }

    /**
     * The list is held by reference, so a caller that changes it must notify the adapter itself.
     */
    public DevicesDetailAdapter(List<DevicesDetailBean> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Glide loads asynchronously into the ImageView, and a new load into a recycled view
        // replaces the earlier request for that view.
        Glide.with(context).load(devices.get(position).getShow_photo()).into(holder.image);
        holder.name.setText(devices.get(position).getName());
        // The picture and the label get the same handler, so both act as tap targets while the
        // rest of the row does not; the listener is called without a null check.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.devices_details_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * Set this before the list is shown, since taps call it directly.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }
}
