/*
 * Backs an expandable list of channels grouped under string headers. groups holds the header
 * texts, and children holds, for each group, a list of maps from a channel name to its checked
 * state. Both lists are kept by reference, not copied, so edits made by the caller or through
 * setChildren show up on the next redraw. Group rows and child rows inflate the same
 * nvr_content_item layout but use separate holder types.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;

import java.util.List;
import java.util.Map;

public class ChannelAdapter extends BaseExpandableListAdapter {
    List<String> groups;
    /**
     * getChildrenCount and getChildView index this list by group position, so it needs an inner
     * list for every group index.
     */
    List<List<Map<String,Boolean>>> children;
    private final Context context;

    public ChannelAdapter(List<String> groups, List<List<Map<String,Boolean>>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    /**
     * Only the reference is swapped; there is no notifyDataSetChanged here, so the view updates
     * only when the caller triggers a refresh.
     */
    public void setChildren(List<List<Map<String, Boolean>>> children) {
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition+childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NvrChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nvr_content_item,parent,false);
            holder = new NvrChildHolder();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.groupName = convertView.findViewById(R.id.tv_groupName);
            holder.checkbox = convertView.findViewById(R.id.checkbox_select);
            // Child checkboxes are display-only: they are disabled and not clickable, so their
            // state comes only from the map and taps fall through to the row.
            holder.checkbox.setEnabled(false);
            holder.checkbox.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (NvrChildHolder) convertView.getTag();
        }

        holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.nvr_icon_scene));

        // Every entry of the child's map writes to the same two views. With one entry per map, the
        // row shows that name and flag; with more, the last entry iterated wins, and the order
        // depends on the map implementation.
        for (Map.Entry<String, Boolean> entry : children.get(groupPosition).get(childPosition).entrySet()) {
            holder.groupName.setText(entry.getKey());
            holder.checkbox.setChecked(entry.getValue());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NvrGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nvr_content_item,parent,false);
            holder = new NvrGroupHolder();
            holder.groupName = convertView.findViewById(R.id.tv_groupName);
            holder.checkbox = convertView.findViewById(R.id.checkbox_select);
            // The group checkbox is checked only when the row is inflated and is not touched on
            // rebind, so a recycled group row keeps whatever state its checkbox already has.
            holder.checkbox.setChecked(true);
            convertView.setTag(holder);
        } else {
            holder = (NvrGroupHolder) convertView.getTag();
        }
        holder.groupName.setText(groups.get(groupPosition));
        return convertView;
    }

    /**
     * Returns the live list, so changes the caller makes to it change what the adapter shows.
     */
    public List<List<Map<String, Boolean>>> getChildren() {
        return children;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private static class NvrChildHolder {
        private ImageView icon;
        private TextView groupName;
        private CheckBox checkbox;
    }

    private static class NvrGroupHolder {
        private TextView groupName;
        private CheckBox checkbox;
    }

}
