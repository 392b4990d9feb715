/*
 * Holds the views of one device-share row in a RecyclerView. The constructor looks up the icon,
 * texts and buttons once and registers this holder as the click listener of the reject, accept and
 * already-accepted views. bindData then fills them from a DeviceShareBean, and the share status
 * decides which action area is shown.
 */
package com.example.zhidekan.smartlife.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.model.DeviceShareBean;

public class SystemNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView ivIcon;
    private TextView tvShareName;
    private TextView tvDevicesName;
    private TextView tvRemark;
    private TextView tvDeviceHome;
    private LinearLayout llTwoBtn;
    private TextView tvRejectBtn;
    private TextView tvAcceptBtn;
    private TextView tvAlreadyAccept;

    public SystemNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.img_icon_pic);
        tvShareName = itemView.findViewById(R.id.txt_share_name);
        tvDevicesName = itemView.findViewById(R.id.txt_devices_name);
        tvRemark = itemView.findViewById(R.id.remark_name);
        tvDeviceHome = itemView.findViewById(R.id.txt_device_home);
        llTwoBtn = itemView.findViewById(R.id.ll_two_btn);
        tvRejectBtn = itemView.findViewById(R.id.txt_reject_btn);
        tvAcceptBtn = itemView.findViewById(R.id.txt_accept_btn);
        tvAlreadyAccept = itemView.findViewById(R.id.txt_already_accept);
        // All three click targets share this holder's onClick, which tells them apart by view id.
        tvRejectBtn.setOnClickListener(this);
        tvAcceptBtn.setOnClickListener(this);
        tvAlreadyAccept.setOnClickListener(this);
    }

    public void bindData(DeviceShareBean bean) {
        ImageLoader.loadImage(ivIcon, (Object) bean.getIcon());
        tvShareName.setText(bean.username);
        tvDevicesName.setText(bean.device_name);
        tvRemark.setText(bean.remark);
        // Status 0 shows the reject/accept pair and hides the accepted label; any other value does
        // the reverse. INVISIBLE keeps the hidden views' space, so the row height does not change
        // between the two states.
        if (bean.share_status == 0) {
            llTwoBtn.setVisibility(View.VISIBLE);
            tvAlreadyAccept.setVisibility(View.INVISIBLE);
        } else {
            llTwoBtn.setVisibility(View.INVISIBLE);
            tvAlreadyAccept.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
