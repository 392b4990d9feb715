/*
 * Shows room name strings as single-select rows. Tapping a row stores its position, tells the
 * registered OnItemClickListener, and redraws every row so only the stored position gets the
 * pressed background. Until a tap or a call to setSelectedPosition, no row is highlighted.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;

import java.util.List;

public class AddBluetoothRomeAdapter extends RecyclerView.Adapter<AddBluetoothRomeAdapter.ViewHolder> {

    private final static String TAG = "DevicesBindAdapter";
    private final Context context;
    private List<String> items;
    private final LayoutInflater inflater;
    /**
     * -1 matches no adapter position, so no row is highlighted at first.
     */
    private int selectedPosition = -1;

    public AddBluetoothRomeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated from the parent's context; the inflater field is not used here.
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devices_bind_item, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position stored is the one captured when this row was last bound.
                selectedPosition = position;

                // listener is not null-checked, so setListener must be called before the first
                // tap.
                listener.onItemClick(position);
                // A full refresh is needed so the previously selected row rebinds with the
                // unpressed background.
                notifyDataSetChanged();
            }
        });

        // Both branches set a background because a recycled holder keeps whatever drawable it was
        // last given.
        if (position == getSelectedPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_pressed_bind_device);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_btn_no_pressed_bind_device);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_item_room);
        }
    }

}
