/*
 * Lists rooms as selectable rows for binding a device and highlights the row whose index equals
 * selectedPosition. A row click only reports its index to OnRoomSelectListener and then rebinds
 * every row. The highlight moves only if the listener passes that index back through
 * setSelectedPosition during the callback, so the listener and the setter work as a pair.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.RoomInfo;

import java.util.List;

public class DevicesBindAdapter extends RecyclerView.Adapter<DevicesBindAdapter.ViewHolder>{

    private static final String TAG = "DevicesBindAdapter";
    private List<RoomInfo> rooms;

    /**
     * -1 means no room is selected, so every row gets the unpressed background until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private OnRoomSelectListener listener;

    public interface OnRoomSelectListener {
        void onSelect(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView roomName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.txt_item_room);
        }
    }

    public DevicesBindAdapter(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before rooms are loaded.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.roomName.setText(rooms.get(position).getRoom_name());
        // The listener is called with no null check, so setOnRoomSelectListener must run before
        // the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(position);
                // The full rebind comes after the callback, so a selection set inside onSelect
                // repaints both the old and the new highlighted row.
                notifyDataSetChanged();
            }
        });
        // Both branches set a background because a recycled row keeps whatever background its
        // previous position had.
        if (position == getSelectedPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_pressed_bind_device);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_no_pressed_bind_device);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devices_bind_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    public void setOnRoomSelectListener(OnRoomSelectListener listener) {
        this.listener = listener;
    }
}
