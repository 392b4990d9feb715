/*
 * Shows HomeInfoBean entries as layout_home_info_item rows, setting each row's home name from
 * home_name. Row taps are reported to an OnItemClickListener as the position the row was bound at.
 * The list is held by reference, and a null list gives zero rows.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.HomeInfoBean;

import java.util.List;

public class HomeInfoAdapter extends RecyclerView.Adapter<HomeInfoAdapter.ViewHolder> {
    private List<HomeInfoBean> homes;
    private OnItemClickListener itemClickListener;


    public HomeInfoAdapter(List<HomeInfoBean> homes) {
        this.homes = homes;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView homeName;
        private TextView deviceCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeName = itemView.findViewById(R.id.txt_home_name);
            deviceCount= itemView.findViewById(R.id.txt_device_count);
        }
    }
    @Override
    public int getItemCount() {
        return homes==null?0:homes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.homeName.setText(homes.get(position).home_name);
        String temp = ProjectContext.instance.getResources().getString(R.string.count_dev);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called with no null check, so setItemClickListener must run
                // before any row can be tapped. The position is the one captured at bind time.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_info_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces any earlier listener, since only one is held. The clicks of rows that are already
     * bound pick up the new one, because the field is read on each click.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
