/*
 * Lists the user's homes in a popup and marks the current one. The current home id is read once
 * from the "home_id" preference at construction and can be changed through setHomeId. getView
 * compares each home's home_id with it to set the label's selected state and to show the change
 * icon.
 */
package com.example.zhidekan.smartlife.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.HomeInfoBean;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    private List<HomeInfoBean> homes;
    private int homeId;

    public HomeListAdapter(List<HomeInfoBean> homes) {
        this.homes = homes;
        // Integer.parseInt throws NumberFormatException when the stored string is not a decimal
        // integer, so construction fails in that case.
        this.homeId = Integer.parseInt(ProjectContext.preferences.getString("home_id"));
    }

    public int getHomeId() {
        return homeId;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return homes == null ? 0 : homes.size();
    }

    @Override
    public Object getItem(int position) {
        return homes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePopHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pop_item, null);
            holder = new HomePopHolder();
            holder.label = convertView.findViewById(R.id.txt_pop_item);
            holder.changeIcon = convertView.findViewById(R.id.img_change);
            convertView.setTag(holder);
        } else {
            holder = (HomePopHolder) convertView.getTag();
        }
        holder.label.setText(homes.get(position).home_name);

        // Both branches set the selected state and the icon visibility, so a recycled row never
        // keeps another home's highlight. INVISIBLE keeps the icon's space so that labels stay
        // aligned.
        if (getHomeId() == homes.get(position).home_id) {
            holder.label.setSelected(true);
            holder.changeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.label.setSelected(false);
            holder.changeIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Does not refresh; notifyDataSetChanged must be called for the new mark to be drawn.
     */
    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public final class HomePopHolder {
        public TextView label;
        public ImageView changeIcon;
    }
}
