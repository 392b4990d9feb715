/*
 * Lists rooms with their device count filled into the device_count format string. A right arrow
 * follows the count only when the room has at least one device. Tapping a row passes its index to
 * OnRoomClickListener.onClick2. Text uses resources from BaseContext.instance and the arrow
 * drawable comes from ProjectContext.instance, so both must be set before rows bind.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.RoomInfo;

import java.util.List;

public class FamilyRoomMangagerAdapter extends RecyclerView.Adapter<FamilyRoomMangagerAdapter.ViewHolder>{

    private List<RoomInfo> rooms;

    private OnRoomClickListener listener;



    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView roomName;

        TextView deviceCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.text_room_name);
            deviceCount = itemView.findViewById(R.id.room_count);
        }
    }

    public FamilyRoomMangagerAdapter(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.roomName.setText(rooms.get(position).getRoom_name());

        // device_count is read as a public field and fed to the format string; a room with 3
        // devices fills it with 3.
        holder.deviceCount.setText(BaseContext.instance.getResources()
                .getString(R.string.device_count,rooms.get(position).device_count));

        // A count of zero or less takes the else branch and shows no arrow.
        if (rooms.get(position).device_count > 0){
            Resources resources = ProjectContext.instance.getResources();
            Drawable drawable = resources.getDrawable(R.mipmap.my_right_arrow);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its own minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.deviceCount.setCompoundDrawables(null, null, drawable, null);
        } else {
            // 复用的条目可能还带着箭头
            holder.deviceCount.setCompoundDrawables(null, null, null, null);
        }
        // The listener is called without a null check, so setOnRoomClickListener must run before
        // the first tap. The index passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick2(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_room_manger_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public interface OnRoomClickListener {
        void onClick2(int position);
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }
}
