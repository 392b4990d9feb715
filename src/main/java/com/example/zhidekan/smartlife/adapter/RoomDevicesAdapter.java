/*
 * Binds DeviceInfo2 entries to layout_room_devices_item rows. Each row shows the device's name and
 * icon, a room or share label and a state line. The adapter itself is the click handler for both
 * the row and its switch button. onBindViewHolder stores the row index as each view's tag, and
 * onClick reads it back to report ClickType.EXECTEBUT for the switch button or ITEM otherwise.
 * Binding branches three ways: devices whose id starts with "vd", devices of classify 26 or 50
 * that show only an online status, and all other devices, which show their power state and a
 * toggle image.
 */
package com.example.zhidekan.smartlife.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;

import java.util.List;

public class RoomDevicesAdapter extends RecyclerView.Adapter<RoomDevicesAdapter.ViewHolder> implements View.OnClickListener {
    public enum ClickType {
        ITEM, EXECTEBUT
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(View v, ClickType type, int position);
    }

    /**
     * getItemCount calls size() on this list directly, so it must be non-null both when the
     * adapter is built and after setDevices.
     */
    private List<DeviceInfo2> devices;
    private OnDeviceClickListener listener;

    private String roomName;

    public RoomDevicesAdapter(List<DeviceInfo2> devices, String roomName) {
        this.devices = devices;
        this.roomName = roomName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView devName;
        TextView deviceState;
        ImageView devicePic, switchButton;
        TextView roomNameText, textRoomName;
        LinearLayout shareLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            devName = itemView.findViewById(R.id.txt_dec_name);
            deviceState = itemView.findViewById(R.id.txt_device_state);
            devicePic = itemView.findViewById(R.id.txt_device_pic);
            roomNameText = itemView.findViewById(R.id.txt_room_name);
            switchButton = itemView.findViewById(R.id.txt_btn_swi);
            textRoomName = itemView.findViewById(R.id.text_room_name);
            shareLayout = itemView.findViewById(R.id.ll_share);
        }
    }

    /**
     * Only swaps the reference. The caller must call a notify method afterwards for the list to
     * redraw.
     */
    public void setDevices(List<DeviceInfo2> devices) {
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder, stored as an Integer and unboxed by the
        // cast. A view with no tag here would throw NullPointerException on unboxing.
        int position = (int) v.getTag();
        if (listener != null) {
            // Only the switch button has the id txt_btn_swi; any other view, including the row's
            // itemView, is reported as ITEM.
            if (v.getId() == R.id.txt_btn_swi) {
                listener.onDeviceClick(v, ClickType.EXECTEBUT, position);
            } else listener.onDeviceClick(v, ClickType.ITEM, position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        // For devices in the "vd" branch below, this name is overwritten with the product name.
        holder.devName.setText(devices.get(i).getDevice_name());
        ImageLoader.loadIcon(holder.devicePic, devices.get(i).getIcon());


        // Devices whose id starts with "vd" get a fixed label and no state text
        if (devices.get(i).getDevice_id().indexOf("vd") == 0) {
            holder.deviceState.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.VISIBLE);
            holder.textRoomName.setText(R.string.vd);
            holder.devName.setText(devices.get(i).getProduct_name());
        } else {
            holder.deviceState.setVisibility(View.VISIBLE);
            // Share 0 shows the room name when there is one and hides the label otherwise, and
            // share 1 shows the share label. Any other share value leaves shareLayout as the
            // recycled holder last had it.
            if (devices.get(i).getShare() == 0) {
                if (TextUtils.isEmpty(devices.get(i).getRoom_name())) {
                    holder.shareLayout.setVisibility(View.GONE);
                } else {
                    holder.shareLayout.setVisibility(View.VISIBLE);
                    holder.textRoomName.setText(devices.get(i).getRoom_name());
                }
            } else if (devices.get(i).getShare() == 1) {
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.textRoomName.setText(R.string.share);
            }
            // Classify ids 26 and 50 show only their online state, without a power switch
            if (26 == devices.get(i).getClassify_id() || 50 == devices.get(i).getClassify_id()) {
                // Online "1" shows online and "3" shows door_sleep, both in blue rgb(18,133,235)
                // at full opacity. Any other value, or one that StringUtils.isEmpty treats as
                // empty, goes to showOfflineState.
                if (!StringUtils.isEmpty(devices.get(i).getOnline())) {
                    if (devices.get(i).getOnline().equals("1")) {
                        holder.deviceState.setText(R.string.online);
                        holder.deviceState.setTextColor(Color.rgb(18, 133, 235));
                        holder.devicePic.setAlpha(1f);
                        holder.deviceState.setAlpha(1f);
                        holder.devName.setAlpha(1f);
                    }
                    else if (devices.get(i).getOnline().equals("3")) {
                        holder.deviceState.setText(R.string.door_sleep);
                        holder.deviceState.setTextColor(Color.rgb(18, 133, 235));
                        holder.devicePic.setAlpha(1f);
                        holder.deviceState.setAlpha(1f);
                        holder.devName.setAlpha(1f);
                    } else showOfflineState(holder);
                } else {
                    showOfflineState(holder);
                }

                // INVISIBLE hides the toggle but keeps its space, so these rows keep the same
                // layout as rows that have a switch.
                holder.switchButton.setVisibility(View.INVISIBLE);
            } else {
                holder.switchButton.setVisibility(View.VISIBLE);
                // When power_switch is empty, the state text, its color and the button image are
                // left unchanged here, so they keep what the recycled holder last showed.
                if (!StringUtils.isEmpty(devices.get(i).getPower_switch())) {
                    holder.deviceState.setAlpha(1f);
                    // Only "0" counts as off. Any other non-empty value, such as "1", shows open
                    // with the open image.
                    if (devices.get(i).getPower_switch().equals("0")) {
                        holder.deviceState.setText(R.string.closed);
                        holder.deviceState.setTextColor(Color.BLACK);
                        holder.switchButton.setBackgroundResource(R.mipmap.close);
                    } else {
                        holder.deviceState.setTextColor(Color.rgb(18, 133, 235));
                        holder.deviceState.setText(R.string.open);
                        holder.switchButton.setBackgroundResource(R.mipmap.open);
                    }
                }
                // Online state is applied after power state, so it wins. For example, power_switch
                // "1" with online "0" first sets the open text, then replaces it with offline in
                // black at 0.5 opacity. Only "1" restores full opacity, and an empty online value
                // leaves the alpha values untouched.
                if (!StringUtils.isEmpty(devices.get(i).getOnline())) {
                    if (devices.get(i).getOnline().equals("1")) {
                        holder.devicePic.setAlpha(1f);
                        holder.deviceState.setAlpha(1f);
                        holder.devName.setAlpha(1f);
                    }
                    else {
                        holder.devicePic.setAlpha(0.5f);
                        holder.deviceState.setAlpha(0.5f);
                        holder.devName.setAlpha(0.5f);
                        holder.deviceState.setText(R.string.offline);
                        holder.deviceState.setTextColor(Color.BLACK);
                    }
                }

            }
        }
        // Tags and listeners are reset on every bind, so a recycled holder reports its new
        // position. The same adapter instance serves both views, and onClick tells them apart by
        // view id.
        holder.switchButton.setTag(i);
        holder.itemView.setTag(i);
        holder.switchButton.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_devices_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Used by the classify 26 and 50 branch for any state other than online "1" or sleep "3". It
     * dims the icon, name and state text to half opacity and sets the offline text in black.
     */
    private void showOfflineState(@NonNull ViewHolder holder) {
        holder.deviceState.setText(R.string.offline);
        holder.devicePic.setAlpha(0.5f);
        holder.devName.setAlpha(0.5f);
        holder.deviceState.setAlpha(0.5f);
        holder.deviceState.setTextColor(Color.BLACK);
    }

    /**
     * Only one listener is held. It is read at click time, so rows that are already bound report
     * to the listener set most recently, and with none set their clicks are dropped.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener l) {
        this.listener = l;
    }


}
