/*
 * Turns a list of DeviceShareBean messages into a grouped RecyclerView list through
 * GroupRecyclerAdapter, which calls the create and bind hooks below. Each group is drawn as a time
 * header followed by one message row. Member rows are bound from the whole group bean, so every
 * message appears exactly once.
 */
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
  * act_system_news_item and are filled from their group's message.
  */
 class SystemNewsAdapter extends GroupRecyclerAdapter<DeviceShareBean, TitleTimeViewHolder, SystemNewsViewHolder> {

    final SystemNewsActivity activity;
    final LayoutInflater inflater;

     /**
      * The groups list goes to GroupRecyclerAdapter unchanged, and the one inflater is used for
      * both row types.
      */
     SystemNewsAdapter(SystemNewsActivity activity, List groups, LayoutInflater inflater) {
        super(groups);
        this.activity = activity;
        this.inflater = inflater;
    }


    @Override
    protected TitleTimeViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params resolve against it.
        final TitleTimeViewHolder holder = new TitleTimeViewHolder(
                this.inflater.inflate(R.layout.txt_system_time, parent, false));
        return holder;
    }

    @Override
    protected SystemNewsViewHolder onCreateMemberViewHolder(ViewGroup parent) {
        final SystemNewsViewHolder holder = new SystemNewsViewHolder(
                this.inflater.inflate(R.layout.act_system_news_item, parent, false));
        return holder;
    }

    @Override
    protected void onBindTitleViewHolder(TitleTimeViewHolder holder, int position) {
        // updateTime gets neither the group nor the position here, so what the header shows is
        // decided inside TitleTimeViewHolder.
        holder.updateTime();
    }

    @Override
    protected void onBindMemberViewHolder(SystemNewsViewHolder holder, int groupPosition, int memberPosition) {
        // memberPosition is not used because getChildCount gives every group one child, so the row
        // is bound from the group bean itself.
        holder.bindData(getGroup(groupPosition));
    }

    @Override
    protected int getChildCount(DeviceShareBean group) {
        // Each message is its own group: a time header and then its one row.
        return 1;
    }
}
