package com.example.zhidekan.smartlife.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model.ShareDevice;

/**
 * One device row of the share lists (layout share_item): icon, device name, and a second line.
 * For a device I shared (bindSharedDevice) the second line is how many people it is shared with;
 * for a device shared with me (bindDevice) it is the remark.
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {

    private final ImageView ivIcon;
    private final TextView tvDeviceName;
    private final TextView tvShareInfo;

    public MemberViewHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.img_icon_pic);
        tvDeviceName = itemView.findViewById(R.id.txt_devices_name);
        tvShareInfo = itemView.findViewById(R.id.txt_share_count);
    }

    public void bindDevice(ShareDevice device) {
        ImageLoader.loadIcon(ivIcon, device.getIcon());
        tvDeviceName.setText(device.getDevice_name());
        tvShareInfo.setText(device.getRemark());
    }

    public void bindSharedDevice(FragmentActivity activity, ShareDevice device) {
        ImageLoader.loadIcon(ivIcon, device.getIcon());
        tvDeviceName.setText(device.getDevice_name());
        tvShareInfo.setText(activity.getString(R.string.share_count, device.getShare_cnt()));
    }
}
