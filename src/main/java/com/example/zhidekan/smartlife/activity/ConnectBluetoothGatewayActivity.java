/*
 * Pairs the phone with a Bluetooth LE gateway and hands it the user's wifi name and password.
 * initViews reads the credentials and calls beginPairing, which switches Bluetooth on and starts a
 * 5 second scan. The first scan hit that carries the expected marker stores its address and starts
 * a connection. After a successful connect the code collects the gateway's UUIDs, writes a JSON
 * payload to the first characteristic and subscribes to the second; a notification whose first
 * byte is 1 ends in success. The connected and connecting flags, the address and the UUID lists
 * are shared by all these callbacks, and onPause, onDestroy and the reconnect button tear the link
 * down.
 */
package com.example.zhidekan.smartlife.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.bluetooth.BluetoothClientHolder;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.widget.CircleProgress;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConnectBluetoothGatewayActivity extends BaseMvpActivity {
    @BindView(R.id.progress)
    CircleProgress circleProgress;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;
    @BindView(R.id.re_connect)
    TextView mReConnect;
    @BindView(R.id.disConnect)
    TextView mDisConnect;
    @BindView(R.id.txt_ing_connect_tips)
    TextView mTxtConnect_tips;

    /**
     * Read from the intent extras wifiName and wifiPsw in initViews. If an extra is absent, the
     * value is null and is put into the payload map as null.
     */
    private String wifiName;
    private String wifiPassword;
    /**
     * Address used by every client call. Each matching scan hit overwrites it, even while a
     * connection is already under way.
     */
    private String deviceAddress;
    private BluetoothDevice bluetoothDevice;
    /**
     * True only while the last reported connect status was 16. While it is false, connectIfNeeded
     * starts a new connect.
     */
    private boolean connected;
    private String sendPayload; //发送的数据

    /**
     * Filled by findServiceUuids without duplicates and never cleared. Index 0 of serviceUuids is
     * the gateway service. characteristicUuids keeps the profile's order: index 0 is written to
     * and index 1 is watched for the result.
     */
    private List<UUID> serviceUuids = new ArrayList<>();
    private List<UUID> characteristicUuids = new ArrayList<>();
    /**
     * Set once a matching device is found, so later scan hits don't start another connection.
     * Connect code -1 and the reconnect button reset it.
     */
    private boolean connecting = false;

    private final SearchResponse searchListener = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            LogUtils2.log("onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            // Turns the trimmed scan record into hex text, two characters per byte. Characters 10
            // to 13 are therefore bytes 5 and 6 of the record; a 7-byte record gives 14
            // characters, just enough for the substring.
            String sign = ByteUtils.byteToString(ByteUtils.trimLast(result.scanRecord));
            // Shorter records would make substring(10, 14) throw, so they are skipped.
            if (sign.length() < 14) {
                return;
            }
            String ss = sign.substring(10, 14);
            if (ss.equals("1A18")) {
                LogUtils2.log("找到设备");
                deviceAddress = result.getAddress();
                if (!connecting) {
                    // This starts the connection.
                    startConnection();//开始连接设备
                }
            }
        }

        @Override
        public void onSearchStopped() {
            LogUtils2.log("onSearchStopped");

        }

        @Override
        public void onSearchCanceled() {
            LogUtils2.log("onSearchCanceled");

        }
    };

    private final BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {

        // Runs on every status change of the registered address. Any status other than 16 clears
        // connected and so calls connectDevice again, and a new successful connect repeats the
        // write and notify steps.
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16: connected
            connected = (status == 16);
            LogUtils2.log("设备绑定状态：" + status);
            connectIfNeeded();
        }
    };

    private final BleWriteResponse writeListener = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            // Any non-zero write code shows the failure view. connecting stays true, so scan hits
            // do not reconnect until the reconnect button is pressed.
            if (code == 0) {
                LogUtils2.log("写入成功！");
            } else {
                LogUtils2.log("写入失败！");
                showConnectFailure();
            }
        }
    };

    private final BleNotifyResponse notifyListener = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            // A failed subscription is only logged, and no result is shown for it.
            if (code == 0) {
                LogUtils2.log("开启监听成功！");
            } else {
                LogUtils2.log("开启监听失败！");
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Only notifications from the gateway service on the characteristic at index 1 are
            // handled; all others are ignored.
            if (service.equals(serviceUuids.get(0))) {
                if (character.equals(characteristicUuids.get(1))) {
                    LogUtils2.log("=========" + value[0]);
                    // 1: the gateway joined the wifi
                    if (value[0] == 1) {
                        // On success the progress stops with result 1 and the next screen opens.
                        // This activity stays on the stack, and its onPause then disconnects the
                        // gateway.
                        circleProgress.stopWork();
                        circleProgress.setConnectResult(1);
                        Intent intent = new Intent(ConnectBluetoothGatewayActivity.this, AddBluetoothGrateWayActivity.class);
                        startActivity(intent);

                    } else {
                        ToastUtils.show("wifi添加失败");
                        showConnectFailure();
                    }
                }
            }
        }
    };


    private final BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {

        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // 蓝牙开关状态改变
            LogUtils2.log("开启注册监听" + openOrClosed);
            startSearch();
        }
    };

    private final BleMtuResponse mtuListener = new BleMtuResponse() {
        @Override
        public void onResponse(int code, Integer mtuSize) {
            if (code == 0) {
                LogUtils2.log("mtu的大小=" + mtuSize);
            } else {
                ToastUtils.show("request mtu failed");
            }
        }
    };

    private void enableNotify() {
        BluetoothClientHolder.getClient().notify(deviceAddress, serviceUuids.get(0), characteristicUuids.get(1), notifyListener);
    }


    /**
     * Hides the in-progress tips, stops the progress with result -1 and shows the failure view.
     * The connected and connecting flags are left as they are.
     */
    private void showConnectFailure() {
        mTxtConnect_tips.setVisibility(View.GONE);
        circleProgress.stopWork();
        circleProgress.setConnectResult(-1);
        viewHolder.setVisible(R.id.ll_failure, true);
    }

    /**
     * Runs one BLE scan of 5000 ms, once. Its hits arrive in searchListener.
     */
    private void startSearch() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 1).build();
        BluetoothClientHolder.getClient().search(request, searchListener);
    }

    /**
     * Builds a map of wifi_name, wifi_pwd, link_id (the session's user id) and appid, then turns
     * it into JSON. Its UTF-8 bytes go out in a single write to characteristic index 0, and the
     * result comes back in writeListener.
     */
    private void sendWifiConfig() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("wifi_name", wifiName);
        map.put("wifi_pwd", wifiPassword);
        map.put("link_id", UserSession.getInstance().getUserId());
        map.put("appid", "YOUR_APP_ID");
        try {
            sendPayload = JsonUtils2.toJson(map).toString();
            // the payload carries the wifi password, so only its size is logged
            LogUtils2.log("发送的数据 ：" + sendPayload.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] payload = null;
        try {
            payload = sendPayload.getBytes("UTF-8");
            BluetoothClientHolder.getClient().write(deviceAddress, serviceUuids.get(0), characteristicUuids.get(0), payload, writeListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestMtu2() {
        // Asks for an MTU of 500 bytes. The answer only reaches mtuListener.
        BluetoothClientHolder.getClient().requestMtu(deviceAddress, 500, mtuListener);
    }


    /**
     * Also removes the status listener, so later status changes of this address no longer call
     * connectIfNeeded.
     */
    private void disconnectDevice() {
        BluetoothClientHolder.getClient().disconnect(deviceAddress);
        BluetoothClientHolder.getClient().unregisterConnectStatusListener(deviceAddress, connectStatusListener);
    }

    /**
     * connecting is set before the connect call, so further scan hits during this attempt do not
     * start another. The status listener is registered only after the connect call.
     */
    private void startConnection() {
        LogUtils2.log("开始连接设备");
        connecting = true;
        connectIfNeeded();
        BluetoothClientHolder.getClient().registerConnectStatusListener(deviceAddress, connectStatusListener);
    }

    private void connectDevice() {
        // Allows one connect retry with a 20 s timeout and one service-discovery retry with a 10 s
        // timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(10000)
                .build();

        BluetoothClientHolder.getClient().connect(deviceAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == 0) {
                    ToastUtils.show("连接成功...");
                    LogUtils2.log("连接成功");
                    requestMtu2();
                    findServiceUuids(data);
                    // Without the gateway service and at least two characteristics, the write and
                    // notify below would index past the lists, so the failure view is shown
                    // instead.
                    if (serviceUuids.isEmpty() || characteristicUuids.size() < 2) {
                        showConnectFailure();
                        return;
                    }
                    sendWifiConfig();
                    enableNotify();
                } else if (code == -1) {
                    connecting = false;
                    ToastUtils.show("连接失败...");
                    LogUtils2.log("连接失败");
                    BluetoothClientHolder.getClient().disconnect(deviceAddress);//断开连接
                    viewHolder.setVisible(R.id.ll_failure, true);
                }
            }
        });
    }

    /**
     * Called from startConnection and from each status change. It does nothing while connected is
     * true.
     */
    private void connectIfNeeded() {
        if (!connected) {
            connectDevice();
        }
    }

    /**
     * Shows the tips, switches Bluetooth on where BLE is supported and starts a scan. It also runs
     * the progress with setTime(100 * 12), which is 1200.
     */
    private void beginPairing() {
        mTxtConnect_tips.setVisibility(View.VISIBLE);
        if (BluetoothClientHolder.getClient().isBleSupported()) {
            // 打开蓝牙
            BluetoothClientHolder.getClient().openBluetooth();
        }
        // One state listener stays registered. Any Bluetooth on/off change starts a new scan.
        BluetoothClientHolder.getClient().unregisterBluetoothStateListener(bluetoothStateListener);
        BluetoothClientHolder.getClient().registerBluetoothStateListener(bluetoothStateListener);
        startSearch();
        //开启定时器
        circleProgress.setTime(100 * 12);
        circleProgress.startWork();//开始工作
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleName.setText(getString(R.string.add_ble_device));
        txtBack.setOnClickListener(this);
        mReConnect.setOnClickListener(this);
        mDisConnect.setOnClickListener(this);
        // The credentials are read before beginPairing, so they are in place when a connect leads
        // to sendWifiConfig.
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPassword = getIntent().getStringExtra("wifiPsw");
        beginPairing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_bluetooth_gateway;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.re_connect) {
            viewHolder.setVisible(R.id.ll_failure, false);
            disconnectDevice();
            connected = false;
            connecting = false;
            beginPairing();
        } else if (id == R.id.disConnect) {
            ActivityStack.getInstance().finishAllExcept(new Class[]{HomeActivity.class});
        }
    }

    @Override
    protected void onDestroy() {
        // Stops listening for Bluetooth state changes and stops scanning, then drops the link and
        // its status listener.
        super.onDestroy();
        BluetoothClientHolder.getClient().unregisterBluetoothStateListener(bluetoothStateListener);
        BluetoothClientHolder.getClient().stopSearch();
        disconnectDevice();
    }

    @Override
    protected void onPause() {
        // The link is dropped on every pause, including when the success screen opens on top.
        super.onPause();
        disconnectDevice();
    }

    /**
     * Looks through the discovered services for the one with the given UUID text; UUID.toString
     * gives lowercase, matching the literal. It adds that service and all its characteristics in
     * the profile's order, skipping any already present. If the service is missing, the lists stay
     * as they were, which is empty on a first connect.
     */
    public void findServiceUuids(BleGattProfile profile) {
        for (BleGattService service : profile.getServices()) {
            UUID uuidService = service.getUUID();
            if ("0800e0ff-3c17-d293-8e48-14fe2e4da212".equals(uuidService.toString())) {
                if (!serviceUuids.contains(uuidService)) {
                    serviceUuids.add(uuidService);
                }
                for (BleGattCharacter character : service.getCharacters()) {
                    UUID uuidCharac = character.getUuid();
                    if (!characteristicUuids.contains(uuidCharac)) {
                        characteristicUuids.add(uuidCharac);
                    }
                }
            }
        }
    }
}
