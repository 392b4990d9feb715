/*
 * Shows room names as single-select rows. A tap stores the position, calls
 * OnRoomSelectListener.onRoomSelected, and refreshes the list so the pressed background follows
 * the selection. Until a tap or setSelectedPosition, selectedPosition is -1 and no row is
 * highlighted. It uses the same row layout and backgrounds as AddBluetoothRomeAdapter.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.LogUtils2;

import java.util.List;

public class DefultRommAdapter extends RecyclerView.Adapter<DefultRommAdapter.ViewHolder> {

    /**
     * Used only by the bind log line.
     */
    private final static String TAG = "DevicesBindAdapter";
    private List<String> rooms;
    private int selectedPosition = -1;

    public DefultRommAdapter(List<String> rooms) {
        // The list is kept by reference; the caller's changes show after the next refresh.
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rooms == null ? 0 : rooms.size();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devices_bind_item, parent, false);
        return new ViewHolder(holder);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(rooms.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position stored is the one captured when this row was bound.
                selectedPosition = position;
                // listener is not null-checked, so setListener must be called before any tap.
                listener.onRoomSelected(position);
                // Refreshes every row so the old selection loses its pressed background.
                notifyDataSetChanged();

            }
        });
        // Logs each bind with its position and the current selection.
        LogUtils2.logD(TAG, "-position--" + position + "getPostion" + getSelectedPosition());
        // Both branches set a background because recycled holders keep their last drawable.
        if (position == getSelectedPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_pressed_bind_device);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_no_pressed_bind_device);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh; the caller must notify the adapter to redraw the highlight.
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_item_room);
        }
    }

    public interface OnRoomSelectListener {
        void onRoomSelected(int index);
    }

    private OnRoomSelectListener listener;

    public void setListener(OnRoomSelectListener listener) {
        this.listener = listener;
    }
}
