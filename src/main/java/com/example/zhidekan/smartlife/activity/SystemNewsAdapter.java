package com.example.zhidekan.smartlife.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.GroupRecyclerAdapter;
import com.example.zhidekan.smartlife.model.DeviceShareBean;
import com.example.zhidekan.smartlife.view.SystemNewsViewHolder;
import com.example.zhidekan.smartlife.view.TitleTimeViewHolder;

import java.util.List;

 /**
  * Grouped list: group rows inflate txt_system_time as time headers, and child rows inflate
  * act_system_news_item and are filled from the child item at their position.
  */
 class SystemNewsAdapter extends GroupRecyclerAdapter<DeviceShareBean, TitleTimeViewHolder, SystemNewsViewHolder> {

    final SystemNewsActivity activity;
    final LayoutInflater inflater;

     SystemNewsAdapter(SystemNewsActivity activity, List groups, LayoutInflater inflater) {
        super(groups);
        this.activity = activity;
        this.inflater = inflater;
    }


    @Override
    protected TitleTimeViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives it the right layout params.
        final TitleTimeViewHolder holder = new TitleTimeViewHolder(
                this.inflater.inflate(R.layout.txt_system_time, parent, false));
        return holder;
    }

    @Override
    protected SystemNewsViewHolder onCreateChildViewHolder(ViewGroup parent) {
        final SystemNewsViewHolder holder = new SystemNewsViewHolder(
                this.inflater.inflate(R.layout.act_system_news_item, parent, false));
        return holder;
    }

    @Override
    protected void onBindGroupViewHolder(TitleTimeViewHolder holder, int position) {
        // The header ignores position; updateTime takes no data from the group.
        holder.updateTime();
    }

    @Override
    protected void onBindChildViewHolder(SystemNewsViewHolder holder, int position, int type) {
        holder.bindData(getChildItem(position));
    }

    @Override
    protected int getGroupItemViewType(DeviceShareBean group) {
        // Every group reports type 0, so all headers share one layout.
        return 0;
    }
}
