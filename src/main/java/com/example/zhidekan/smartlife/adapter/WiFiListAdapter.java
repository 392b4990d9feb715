/*
 * Fills each Wi-Fi scan result row with its SSID, a text colour that tells whether the network
 * suits the device type, and an icon that combines lock state with one of four signal levels.
 * BaseUniversalAdapter, with the adapter_dialog_wifi_list row layout, supplies the items and calls
 * convert for each row.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.DeviceType;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

/**
 * 选择Wi-Fi的适配器
 */
public class WiFiListAdapter extends BaseUniversalAdapter<ScanResult> {

    /**
     * The device type decides whether non-2.4 GHz networks are greyed out.
     */
    private DeviceType state;

    public WiFiListAdapter(Context context, DeviceType deviceType) {
        super(context, R.layout.adapter_dialog_wifi_list);
        this.state = deviceType;
    }

    @Override
    protected void convert(ViewHolder holder, ScanResult scanResult, int position) {
        holder.setText(R.id.tv_wifi_name, scanResult.SSID);
        if (DeviceType.Q2P == state) {
            holder.setTextColorRes(R.id.tv_wifi_name, R.color.default_TextColor);
        } else {
            // For device types other than Q2P, only 2.4 GHz networks get the normal colour. For
            // example, 2412 MHz gets the normal colour and 5180 MHz is greyed. Q2P shows every
            // network in the normal colour.
            holder.setTextColorRes(R.id.tv_wifi_name, is24GHz(scanResult.frequency) ? R.color.default_TextColor : R.color.default_UnClick1);
        }

        //获取wifi 列表 的 串列值,[ESS]就表示是开放的，也可以没有密码
        //scanResult.level表示信号强度
        int level = scanResult.level;

        //没密码
        if (StringUtils.isEmpty(scanResult.capabilities) || "[ESS]".equals(scanResult.capabilities)) {

            //信号强度
            if (level < -100) {
                // Open networks use the icons without a lock, with the same signal thresholds as
                // the locked branch.
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_one);
            } else if (-100 <= level && level < -70) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_two);
            } else if (-70 <= level && level < -40) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_three);
            } else {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_no_four);
            }
        } else {
            // The level is in dBm: below -100 gives one bar, -100 to under -70 two, -70 to under
            // -40 three, and -40 or above four. For example, -65 gives three bars.
            if (level < -100) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_one);
            } else if (-100 <= level && level < -70) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_two);
            } else if (-70 <= level && level < -40) {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_three);
            } else {
                holder.setImageResource(R.id.iv_wifi_status, R.drawable.icon_wifi_lock_four);
            }
        }

    }

    private boolean is24GHz(int frequency) {
        // Both bounds are exclusive, so exactly 2400 or 2500 MHz counts as not 2.4 GHz.
        return frequency > 2400 && frequency < 2500;
    }

}
