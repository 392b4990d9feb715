/*
 * Binds each device to a row with name, icon, room or share label, state text and power switch.
 * bindItem picks one of three cases: ids starting with "vd", classify ids 26, 50 or 62 that show
 * only a state, and all others, which also show a switch. Live online and power values come from a
 * separate list given by setDevices and read at the same position as the bound item, so that list
 * must line up with the adapter's items. Taps on the switch or the row go through one onClick that
 * reads the position tag and reports an OperationType.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.List;

public class DevicesListAdapter extends BaseUniversalAdapter<DeviceInfo2> implements View.OnClickListener {
    /**
     * Separate from the base adapter's items. When null, classify 26, 50 and 62 rows show offline,
     * while other rows keep whatever state text the recycled view had.
     */
    private List<DeviceInfo2> devices;
    private final Context context;
    private OnDeviceOperationListener listener;

    // 描述操作类型的枚举
    public enum OperationType {
        /**
         * ITEM marks a tap anywhere on the row, EXECTEBUT a tap on the switch txt_btn_swi.
         */
        ITEM,
        EXECTEBUT
    }

    // 操作监听接口
    public interface OnDeviceOperationListener {
        void onOperation(View view, OperationType type, int position);
    }

    public DevicesListAdapter(Context context) {
        super(context, R.layout.layout_room_devices_item);
        this.context = context;
    }

    @Override
    protected void bindItem(ViewHolder holder, DeviceInfo2 item, int position) {
        // 基础数据绑定
        holder.setText(R.id.txt_dec_name,item.getDevice_name());
        ImageLoader.loadImage((ImageView)holder.getView(R.id.txt_device_pic),item.getIcon());
        // 房间名称处理
        if(item.getDevice_id().indexOf("vd") == 0){
            // 隐藏状态信息
            holder.setVisible(R.id.txt_device_state, false);
            // indexOf == 0 means the id starts with "vd". Such rows hide the state, put the vd
            // label in the room slot and replace the name set above with the product name.
            holder.setVisible(R.id.ll_share,true);
            holder.setText(R.id.text_room_name,R.string.vd);
            holder.setText(R.id.txt_dec_name,item.getProduct_name());
        }else {
            // State is shown again because a recycled view may come from a "vd" row that hid it.
            holder.setVisible(R.id.txt_device_state, true);
            // share 0 shows the room name, or hides the label when there is none; share 1 shows
            // the shared label. Any other value leaves ll_share as the recycled view had it.
            if (item.getShare() == 0) {
                if (TextUtils.isEmpty(item.getRoom_name())) {
                    holder.setVisible(R.id.ll_share, false);
                } else {
                    holder.setVisible(R.id.ll_share, true);
                    holder.setText(R.id.text_room_name, item.getRoom_name());
                }
            } else if (item.getShare() == 1) {
                holder.setVisible(R.id.ll_share, true);
                holder.setText(R.id.text_room_name, R.string.share);
            }
            // 设备状态绑定；这些分类的设备不显示开关按钮
            if (26 == item.getClassify_id() || 50 == item.getClassify_id() || 62 == item.getClassify_id()) {
                // For these classes online "1" shows online, "3" shows door sleep, and any other,
                // empty or missing value shows offline. For example, "2" gives the faded offline
                // look.
                if (devices != null && !StringUtils.isEmpty(devices.get(position).getOnline())) {
                    if (devices.get(position).getOnline().equals("1")) {
                        bindState(holder, R.string.online);
                    } else {
                        if (devices.get(position).getOnline().equals("3")) {
                            bindState(holder, R.string.door_sleep);
                        } else {
                            bindOfflineState(holder);
                        }
                    }
                } else {
                    bindOfflineState(holder);
                }
                // 开关按钮状态处理
                holder.setVisible(R.id.txt_btn_swi, false);
            } else {
                // power_switch "0" shows closed in black with the close icon; any other non-empty
                // value shows open in blue with the open icon.
                holder.setVisible(R.id.txt_btn_swi, true);
                if (devices != null && !StringUtils.isEmpty(devices.get(position).getPower_switch())) {
                    // Full alpha is restored first because the recycled row may have been faded by
                    // bindOfflineState.
                    holder.setAlpha2(R.id.txt_device_state, 1f);
                    if (devices.get(position).getPower_switch().equals("0")) {
                        holder.setText(R.id.txt_device_state, R.string.closed);
                        holder.setTextColor(R.id.txt_device_state, Color.BLACK);
                        holder.setBackgroundRes(R.id.txt_btn_swi, R.mipmap.close);
                    } else {
                        holder.setTextColor(R.id.txt_device_state, Color.rgb(18, 133, 235));
                        holder.setText(R.id.txt_device_state, R.string.open);
                        holder.setBackgroundRes(R.id.txt_btn_swi, R.mipmap.open);
                    }
                }
                // This runs after the switch text, so a non-empty online value replaces the open
                // or closed label with online or offline. The open or closed text stays only when
                // online is empty, and the switch icon is untouched either way.
                if (devices != null && !StringUtils.isEmpty(devices.get(position).getOnline())) {
                    if (devices.get(position).getOnline().equals("1")) {
                        bindState(holder, R.string.online);
                    } else {
                        bindOfflineState(holder);
                    }
                }
            }
        }
        // 以位置作为标签
        holder.setViewTag(R.id.txt_btn_swi,position);

        // onClick casts the tag back to int, so both the switch and the whole row must carry the
        // position.
        holder.itemView.setTag(position);

        // 添加监听器
        holder.setOnClickListener2(R.id.txt_btn_swi, this);
        // The adapter itself handles both views and tells them apart by view id.
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Fades icon, name and state to half alpha and shows offline in black; bindState restores full
     * alpha.
     */
    private void bindOfflineState(ViewHolder holder) {
        holder.setAlpha2(R.id.txt_device_pic, 0.5f);
        holder.setAlpha2(R.id.txt_device_state, 0.5f);
        holder.setAlpha2(R.id.txt_dec_name, 0.5f);
        holder.setText(R.id.txt_device_state, R.string.offline);
        holder.setTextColor(R.id.txt_device_state, Color.BLACK);
    }

    public void setDevices(List<DeviceInfo2> devices) {
        this.devices = devices;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind. With no listener set the tap is read and
        // then dropped.
        int position = (int) v.getTag();
        if (listener != null) {
            if(v.getId() == R.id.txt_btn_swi){
                listener.onOperation(v, OperationType.EXECTEBUT,position);
            }else{
                listener.onOperation(v,OperationType.ITEM,position);
            }
        }
    }

    public void setOnDeviceOperationListener(OnDeviceOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given state string in blue and restores full alpha on the three views that
     * bindOfflineState fades.
     */
    private void bindState(ViewHolder holder,int res){
        holder.setText(R.id.txt_device_state, res);
        holder.setTextColor(R.id.txt_device_state, Color.rgb(18, 133, 235));
        holder.setAlpha2(R.id.txt_device_pic, 1f);
        holder.setAlpha2(R.id.txt_device_state, 1f);
        holder.setAlpha2(R.id.txt_dec_name, 1f);
    }
}
