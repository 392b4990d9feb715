/*
 * Binds a list of MemberBean entries to layout_home_detail_item rows, each showing the member's
 * avatar, call name, username and a role label worked out from its permission value. Row taps go
 * to the ItemClickListener set most recently, as the position the row was bound at. While no
 * listener is set, taps do nothing.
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
import com.example.zhidekan.smartlife.model.MemberBean;

import java.util.List;

public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied. A null list counts as zero rows in getItemCount, so the
     * adapter can be built before data arrives.
     */
    private List<MemberBean> items;
    private ItemClickListener itemClickListener;

    public HomeDetailAdapter(List<MemberBean> items) {
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView number;
        ImageView photo;
        TextView count;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nickName=itemView.findViewById(R.id.txt_nickName);
            number=itemView.findViewById(R.id.txt_number);
            photo=itemView.findViewById(R.id.img_photo);
            count=itemView.findViewById(R.id.txt_count);


        }
    }
    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoader.loadAvatar(holder.photo,(Object) items.get(position).getProfile());
        holder.nickName.setText(items.get(position).getCall());
        holder.number.setText(items.get(position).getUsername());
        // Permission 99 gives the my_own label and 1 gives manger_member. Any other value, such as
        // 0 or 2, falls through to the member label.
        if (items.get(position).getPermission()==99){
            holder.count.setText(R.string.my_own);
        }else if (items.get(position).getPermission()==1){
            holder.count.setText(R.string.manger_member);
        }else {
            holder.count.setText(R.string.member);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, not at bind time, so a
                // listener set after the rows were bound still receives their clicks.
                if (itemClickListener != null) {
                    // The position is the one captured when this row was bound, so it matches the
                    // list only while the row has not been moved without a rebind.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_detail_item, parent, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
