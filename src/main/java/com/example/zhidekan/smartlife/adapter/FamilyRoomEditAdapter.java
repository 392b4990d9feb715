/*
 * Each row shows a room name with a delete icon and an edit button. Taps reach an
 * OnRoomActionListener as DELBTN, EDITBTN or ITEM together with the row index, and the adapter
 * takes no action of its own apart from rebinding an edited row. remove drops a room from the
 * shared list and refreshes the views, so a delete the caller carries out can be applied through
 * it.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.RoomInfo;

import java.util.List;

/**
 * Room list for editing. One click handler serves the delete icon, the edit button and the row: it
 * tells them apart by view id and reads the position from the tag.
 */
public class FamilyRoomEditAdapter extends RecyclerView.Adapter<FamilyRoomEditAdapter.ViewHolderEdit> implements View.OnClickListener {

    /**
     * Held by reference, so remove also changes the caller's list.
     */
    private List<RoomInfo> rooms;

    private OnRoomActionListener listener;

    public enum RoomAction{
        /**
         * DELBTN and EDITBTN match the two icons; ITEM covers the rest of the row.
         */
        ITEM,DELBTN,EDITBTN;
    }

    public interface OnRoomActionListener {
        void onAction(View view,RoomAction action, int position);
    }

    public class ViewHolderEdit extends RecyclerView.ViewHolder{

        ImageView deleteIcon;

        TextView roomName;

        ImageView editButton;

        public ViewHolderEdit(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.img_del_icon);
            roomName = itemView.findViewById(R.id.txt_room_name);
            editButton = itemView.findViewById(R.id.img_edit_btn);
        }
    }

    public FamilyRoomEditAdapter(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderEdit viewHolder, int position){
        // 绑定房间名称
        viewHolder.roomName.setText(rooms.get(position).getRoom_name());
        // All three views get the position as their tag, and onClick casts it back to int.
        viewHolder.deleteIcon.setTag(position);
        viewHolder.itemView.setTag(position);
        viewHolder.editButton.setTag(position);
        viewHolder.deleteIcon.setOnClickListener(this);
        viewHolder.editButton.setOnClickListener(this);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the last bind; with no listener set the tap is dropped.
        int position = (int)view.getTag();
        if (listener != null){
            if (view.getId() == R.id.img_del_icon){
                listener.onAction(view,RoomAction.DELBTN,position);
            }else if (view.getId() == R.id.img_edit_btn){
                // The edited row is rebound before the listener runs.
                notifyItemChanged(position);
                listener.onAction(view,RoomAction.EDITBTN,position);
            }else {
                listener.onAction(view,RoomAction.ITEM,position);
            }
        }
    }

    public void remove(final int position) {
        // position must be in range, or List.remove throws IndexOutOfBoundsException. The full
        // refresh after the removal notice rebinds the later rows so their tags shift down, e.g.
        // removing index 1 of 4 retags old rows 2 and 3 as 1 and 2.
        rooms.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderEdit onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_room_item, parent, false);
        ViewHolderEdit holder = new ViewHolderEdit(itemView);
        return holder;
    }

    public void setOnRoomActionListener(OnRoomActionListener listener) {
        this.listener = listener;
    }
}
