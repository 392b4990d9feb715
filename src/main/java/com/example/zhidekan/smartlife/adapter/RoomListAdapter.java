/*
 * Shows room names in a grid, followed by one trailing cell for adding a room, and highlights one
 * selected position. getCount adds one to the name count for that trailing cell.
 * setSelectedPosition stores the choice and redraws. getView picks text and background from where
 * the position falls relative to the names and to the selection.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;

import java.util.ArrayList;

/**
 * 添加房间的适配器
 */
public class RoomListAdapter extends BaseAdapter {
    private final ArrayList<String> roomNames;
    /**
     * Starts at 0, so the first room is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private final LayoutInflater inflater;
    private final Context context;
    private TextView labelView;

    public RoomListAdapter(Context context, ArrayList<String> room) {
        this.context = context;
        this.roomNames = room;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell is the add-room entry. For example, 3 rooms give 4 cells, and position 3
        // is the add cell.
        return roomNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return roomNames.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is ignored, so no background or
        // colour carries over from a reused cell. labelView only ever holds the most recently
        // bound cell.
        convertView = inflater.inflate(R.layout.grid_item, null);
        labelView = convertView.findViewById(R.id.tv_add_room);
        if (position == 0 && !roomNames.isEmpty()) {
            labelView.setText(roomNames.get(position));
            labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_add_room_bg));
        } else if (position < roomNames.size()) {
            labelView.setText(roomNames.get(position));
        } else {
            labelView.setText(context.getResources().getString(R.string.add_room_1));
            labelView.setTextColor(context.getResources().getColor(R.color.text_main_tips));
        }
        // For example, with 3 rooms and selection 1, cell 1 gets the highlight background, cells 0
        // and 2 get the rounded one, and cell 3 keeps the layout's own background. The add cell is
        // never highlighted, even when selected.
        if (selectedPosition == position) {
            if (selectedPosition != roomNames.size()) {
                labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_add_room_bg));
            }
        } else if (position != roomNames.size()) {
            labelView.setBackground(context.getResources().getDrawable(R.drawable.shape_add_room_radius));
        }
        return convertView;
    }
}
