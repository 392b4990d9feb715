/*
 * Dialog that lists nearby Wi-Fi networks and passes the tapped one to a ValueCallback2. The
 * constructor only builds the view, adapter and handlers. The list is filled by refresh(), called
 * by the owner or by the refresh icon, which scans, sorts and pushes the results to the adapter.
 * The dialog closes after a delivery or on cancel, but not on an outside touch.
 */
package com.example.zhidekan.smartlife.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.WiFiListAdapter;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.callback2.ValueCallback2;
import com.example.zhidekan.smartlife.model.DeviceType;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiListDialog extends Dialog {

    private ViewHolder viewHolder;
    private WiFiListAdapter adapter;

    private ValueCallback2<ScanResult> resultCallback;

    private List<ScanResult> scanResults = new ArrayList<>();
    private Activity activity;
    /**
     * Sorts by ascending frequency, then strongest signal first: two entries at 2412 with levels
     * -40 and -70 order as -40, then -70, and both come before an entry at 5180.
     */
    private Comparator<ScanResult> frequencyComparator = (result, result1) -> {
        int delta = Integer.compare(result.frequency, result1.frequency);
        if (delta == 0) {
            return -Integer.compare(result.level, result1.level);
        }
        return delta;
    };

    public WifiListDialog(Activity context, DeviceType deviceType) {
        super(context, R.style.BaseDialog);
        this.activity = context;

        viewHolder = ViewHolder.fromLayout(context, R.layout.dialog_wifi_list);

        setContentView(viewHolder.getItemView());
        setCanceledOnTouchOutside(false);

        // Fixed height of 400 dp; the width comes from DialogManager.
        DialogManager.getInstance().setDialogSize(this, DialogManager.getInstance().getDialogWidth((Context) context),
                ScreenUtils.dp2px(context, 400.0F));

        ListView lv_camera = viewHolder.getView(R.id.lv_camera);
        // position indexes scanResults, the same list last given to the adapter. Taps do nothing
        // until setResultCallback is called. For device types other than Q2P, a tap on a frequency
        // that FrequencyUtils rejects is ignored and the dialog stays open.
        lv_camera.setOnItemClickListener((parent, view, position, id) -> {
            if (resultCallback != null) {
                if (DeviceType.Q2P == deviceType) {
                    resultCallback.onReceiveValue(scanResults.get(position));
                    dismiss();
                } else {
                    if (FrequencyUtils.isSupportedFrequency(scanResults.get(position).frequency)) {
                        resultCallback.onReceiveValue(scanResults.get(position));
                        dismiss();
                    }
                }
            }
        });

        viewHolder.setOnClickListener2(R.id.iv_wifi_refresh, view -> {
            refresh();
        });

        viewHolder.setOnClickListener2(R.id.tv_dialog_cancel, view -> {
            dismiss();
        });

        adapter = new WiFiListAdapter(context, deviceType);
        lv_camera.setAdapter(adapter);
    }

    @SuppressLint("MissingPermission")
    private List<ScanResult> scanWifi() {
        // startScan only requests a scan, while getScanResults returns the results the system
        // already holds, so new networks may appear only on a later refresh.
        WifiManager mWifiManage = (WifiManager) BaseContext.instance2.getSystemService(Context.WIFI_SERVICE);
        //开启扫描
        mWifiManage.startScan();
        //得到扫描的结果
        return mWifiManage.getScanResults();
    }

    public void refresh() {
        scanResults.clear();

        ImageView iv_wifi_refresh = viewHolder.getView(R.id.iv_wifi_refresh);

        scanResults = scanWifi();
        // An empty or null scan is treated as missing location permission: the adapter gets a new
        // empty list and the no_permission_loaction message is shown.
        if (scanResults == null || scanResults.isEmpty()) {
            scanResults = new ArrayList<>();
            adapter.setData(scanResults);
            DialogManager.getInstance().showMessage(activity, activity.getResources().getString(R.string.no_permission_loaction), null);
            return;
        }

        Collections.sort(scanResults, frequencyComparator);
        iv_wifi_refresh.setRotation(270);

        if (scanResults != null && scanResults.size() > 0) {
            adapter.setData(scanResults);
        }
    }

    public void setResultCallback(ValueCallback2<ScanResult> resultCallback) {
        this.resultCallback = resultCallback;
    }
}
