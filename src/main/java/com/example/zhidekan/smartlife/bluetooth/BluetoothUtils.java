/*
 * Static Bluetooth helpers built on the application context held in BaseContext: a lazily cached
 * default adapter, a check for the Bluetooth LE system feature, and a request to switch the
 * adapter on.
 */
package com.example.zhidekan.smartlife.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.example.zhidekan.smartlife.app.BaseContext;

public class BluetoothUtils {

    private static BluetoothAdapter adapter;

    public static BluetoothAdapter getAdapter() {
        if (null == adapter) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    public static Context getContext() {
        return BaseContext.appContext;
    }

    public static boolean isBleSupported() {
        // Returns false rather than failing while BaseContext has no context yet.
        return (getContext() != null) && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = getAdapter();

        if (adapter != null) {
            // A true result means the turn-on request started, not that the adapter is already on;
            // false also covers a device with no adapter.
            return adapter.enable();
        }

        return false;
    }
}
