/*
 * Displays the members a device is shared with, showing an avatar and nickname for each in a
 * RecyclerView. onCreateViewHolder inflates share_detail_item, and each ViewHolder looks up its
 * two views once. onBindViewHolder hands the member's profile value to ImageLoader for the avatar
 * and sets the nickname.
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
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model.ShareDetail;

import java.util.List;

public class ShareMemberAdapter extends RecyclerView.Adapter<ShareMemberAdapter.ViewHolder> {
    /**
     * Kept by reference; null is allowed and gives zero items.
     */
    private List<ShareDetail> members;

    public ShareMemberAdapter(List<ShareDetail> members) {
        this.members = members;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_detail_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The profile value is passed straight to ImageLoader.load together with the target
        // ImageView.
        ImageLoader.load(holder.avatar, members.get(position).getProfile());
        holder.nickname.setText(members.get(position).getNickname());
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView nickname;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar  = (ImageView) itemView.findViewById(R.id.img_my_pic);
            nickname = (TextView) itemView.findViewById(R.id.txt_share_nickName);
        }
    }
}
