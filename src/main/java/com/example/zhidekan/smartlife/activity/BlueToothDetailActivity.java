/*
 * Connects to the device whose address arrives in the "mac" extra, using the shared client, and
 * fills the adapter with its GATT profile once connected. Tapping a characteristic row opens
 * CharacterActivity with that device's address and UUIDs. Other row kinds do nothing.
 */
package com.example.zhidekan.smartlife.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.BluetoothProfileAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.bluetooth.BluetoothClientHolder;
import com.example.zhidekan.smartlife.bluetooth.BluetoothUtils;
import com.example.zhidekan.smartlife.bluetooth.GattUuidInfo;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * 蓝牙设备详情：连接 extra "mac" 指定的设备，列出它的服务和特征；点特征行打开 CharacterActivity 读写它。
 * 离开界面时断开连接。
 */
public class BlueToothDetailActivity extends BaseMvpActivity {

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.pbar)
    ProgressBar mPbar;

    private String mac;
    private BluetoothProfileAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        mac = getIntent().getStringExtra("mac");
        BluetoothDevice device = BluetoothUtils.getAdapter().getRemoteDevice(mac);
        mTvTitle.setText(mac);

        adapter = new BluetoothProfileAdapter(this, device);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            GattUuidInfo item = (GattUuidInfo) adapter.getItem(position);
            // Rows of any other kind are ignored.
            if (item.kind != 1) {
                return;
            }
            // The adapter builds a characteristic row as (1, characteristic UUID, service UUID),
            // so serviceUuid holds the characteristic here and characteristicUuid the service.
            Intent intent = new Intent(this, CharacterActivity.class);
            intent.putExtra("mac", mac);
            intent.putExtra("service", item.characteristicUuid);
            intent.putExtra("character", item.serviceUuid);
            startActivity(intent);
        });

        connectDevice();
    }

    private void connectDevice() {
        mPbar.setVisibility(View.VISIBLE);
        // One retry each for connecting (20 s timeout) and service discovery (10 s timeout).
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(10000)
                .build();
        BluetoothClientHolder.getClient().connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // The progress bar is hidden whether the connection worked or not.
                mPbar.setVisibility(View.GONE);
                // Only code 0 loads the profile; any other code just shows a toast and leaves the
                // list as it was.
                if (code == 0) {
                    adapter.loadProfile(profile);
                } else {
                    showToast("连接失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CharacterActivity is started over this screen and relies on this connection, so it stays
        // open until this activity is destroyed.
        BluetoothClientHolder.getClient().disconnect(mac);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_tooth_detail;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // This screen has no presenter.
        return null;
    }
}
