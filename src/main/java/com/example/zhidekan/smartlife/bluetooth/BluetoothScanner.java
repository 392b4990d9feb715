/*
 * Drives Bluetooth LE discovery and a single GATT connection on the default adapter. startScan
 * clears the device list and starts a legacy LE scan with an 8-second timer; scan callbacks
 * collect distinct devices, and when the timer finishes stopScan stops the scan and passes the
 * list to the ScanListener. connect opens a GATT link whose callback requests service discovery
 * and a 500-byte MTU, and discovered services go to the ServicesListener. Each listener must be
 * set before its event arrives.
 */
package com.example.zhidekan.smartlife.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothScanner {

    /**
     * Static and written by every constructor call, so getInstance builds its object with
     * whichever context was stored last, or null if no constructor has run.
     */
    private static Context appContext;
    private static BluetoothScanner instance;

    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Reused across scans: startScan clears it, and stopScan passes this same list object, not a
     * copy, to the listener.
     */
    private List<BluetoothDevice> scannedDevices = new ArrayList<>();
    private BluetoothDevice connectedDevice;
    private BluetoothGatt bluetoothGatt;

    private ScanListener scanListener;
    private ServicesListener servicesListener;

    /**
     * onLeScan fires for each advertisement, so one device is reported many times; the contains
     * check keeps a single entry per scan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
            Log.e("BlueTooth", "蓝牙设备：" + device.getName());
            if (!scannedDevices.contains(device)) {
                scannedDevices.add(device);
            }
        }
    };


    /**
     * onTick is empty, so the 1000 ms interval does nothing; each startScan call starts a separate
     * timer, and each one ends in its own stopScan.
     */
    private void startScanTimeout() {
        //8秒后取消查找蓝牙设备
        new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                stopScan();
            }
        }.start();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        //决定连接是否成功
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Service discovery is requested before newState is examined, so it is issued on every
            // state change; its results arrive in onServicesDiscovered.
            gatt.discoverServices();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The size actually agreed with the device comes back in onMtuChanged and can be
                // lower than 500.
                gatt.requestMtu(500);
                Log.e("BlueTooth", "连接成功了");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e("BlueTooth", "连接断开了");
            }
        }

        // 发现蓝牙提供的服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            List<BluetoothGattService> services = gatt.getServices();
            // servicesListener must be set before connect, since this forwards the complete
            // service list as soon as discovery finishes.
            servicesListener.onServicesDiscovered(services);
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        // 写入特征值的回调
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        // 前两个状态是在读和写特征值的时候回调的。最后这个状态是特征值的内部值改变的时候回调的
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        // onDescriptorRead()  onDescriptorWrite() 两个状态是在读和写描述符的时候回调的
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        // 蓝牙mtu
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.e("BlueTooth", "mtu的大小=" + mtu);
        }
    };

    /**
     * Only stores the context in the static field; it does not set instance, so an object built
     * here is separate from the one getInstance returns.
     */
    public BluetoothScanner(Context appContext) {
        BluetoothScanner.appContext = appContext;
    }

    public static BluetoothScanner getInstance() {
        if (instance == null) {
            instance = new BluetoothScanner(appContext);
        }
        return instance;
    }

    /**
     * Called by the scan timer's onFinish, so scanListener must already be set by then.
     */
    public void stopScan() {
        adapter.stopLeScan(leScanCallback);
        scanListener.onDevicesScanned(scannedDevices);
    }

    public boolean isBleSupported() {
        return BluetoothUtils.isBleSupported();
    }

    public boolean enableBluetooth() {
        return BluetoothUtils.enableBluetooth();
    }

    public void startScan() {
        scannedDevices.clear();
        adapter.startLeScan(leScanCallback);
        startScanTimeout();
    }

    /**
     * The previous GATT link is closed before a new one opens, so a single connection is held at a
     * time. autoConnect true lets Android complete the connection when the device becomes
     * reachable instead of failing at once, and every link reports to the shared gattCallback.
     */
    public void connect(BluetoothDevice device) {
        connectedDevice = device;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        bluetoothGatt = device.connectGatt(appContext, true, gattCallback);
    }

    public void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    public void setServicesListener(ServicesListener servicesListener) {
        this.servicesListener = servicesListener;
    }

    public interface ScanListener {
        void onDevicesScanned(List<BluetoothDevice> devices);
    }

    public interface ServicesListener {
        void onServicesDiscovered(List<BluetoothGattService> services);
    }

}
