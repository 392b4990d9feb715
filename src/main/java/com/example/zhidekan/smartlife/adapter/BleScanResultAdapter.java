/*
 * Shows Bluetooth LE scan results in a list, ordered by signal strength. setResults copies the
 * given results into the adapter's own list, sorts them with compare (the adapter is its own
 * Comparator) and refreshes. getView reuses row views through a holder stored in the view tag and
 * fills in name, address, RSSI and the parsed advertisement. It also attaches a click listener
 * that opens BlueToothDetailActivity with the device address under the "mac" extra.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.BlueToothDetailActivity;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BleScanResultAdapter extends BaseAdapter implements Comparator<SearchResult> {
    /**
     * The adapter owns this list: setResults clears and refills it and does not keep the caller's
     * list, so later changes to that list do not reach the adapter.
     */
    private List<SearchResult> results;
    private Context context;

    public BleScanResultAdapter(Context context) {
        this.context = context;
        this.results = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanResultHolder holder;
        // A null convertView means there is no recycled row. The layout is inflated once and its
        // four TextViews are cached in a holder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, null, false);
            holder = new ScanResultHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.mac = (TextView) convertView.findViewById(R.id.mac);
            holder.rssi = (TextView) convertView.findViewById(R.id.rssi);
            holder.adv = (TextView) convertView.findViewById(R.id.adv);
            convertView.setTag(holder);
        } else {
            holder = (ScanResultHolder) convertView.getTag();
        }

        final SearchResult result = (SearchResult) getItem(position);

        // A device whose name is the literal string "NULL" is shown with a fixed placeholder label
        // instead.
        if (result.getName().equals("NULL")){
            holder.name.setText("未知设备");
        }else {
            holder.name.setText(result.getName());
        }

        holder.mac.setText(result.getAddress());
        holder.rssi.setText(String.format("Rssi: %d", result.rssi));

        // The raw scan record is parsed into a Beacon, and its string form fills the advertisement
        // field.
        Beacon beacon = new Beacon(result.scanRecord);
        holder.adv.setText(beacon.toString());

        byte[] bytes = ByteUtils.trimLast(result.scanRecord);
        String advStr = ByteUtils.byteToString(bytes);
        if (advStr.length() >= 14) {
            String address = result.getAddress();
            if (address.equals("01:E0:12:34:56:76")) {
                String sub = advStr.substring(10, 14);
            }
        }

        // A new listener is set on every bind, so a recycled row always opens the device it
        // currently shows. The result is final so that the anonymous listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BlueToothDetailActivity.class);
                intent.putExtra("mac", result.getAddress());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    public void setResults(List<SearchResult> results) {
        this.results.clear();
        this.results.addAll(results);
        // Sorting happens before notifyDataSetChanged, so the list is never drawn in the unsorted
        // order.
        Collections.sort(this.results, this);
        notifyDataSetChanged();
    }

    @Override
    public int compare(SearchResult result1, SearchResult result2) {
        // Sorts by descending RSSI. For rssi -40 and -80, the result is -80 - (-40) = -40, which
        // is negative, so the stronger -40 device comes first.
        return result2.rssi - result1.rssi;
    }

    private static class ScanResultHolder {
        TextView name;
        TextView mac;
        TextView rssi;
        TextView adv;
    }
}
