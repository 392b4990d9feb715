/*
 * Builds one BluetoothClient from BaseContext.appContext on the first getClient() call and hands
 * it out afterwards, so that context must be set first. The null check is repeated inside the
 * class lock so a thread that waited there reuses the client built by the one before it.
 */
package com.example.zhidekan.smartlife.bluetooth;

import com.example.zhidekan.smartlife.app.BaseContext;
import com.inuker.bluetooth.library.BluetoothClient;

public class BluetoothClientHolder {
    private static BluetoothClient client;

    public static BluetoothClient getClient() {

        if (null == client) {
            synchronized (BluetoothClientHolder.class) {
                if (null == client) {
                    client = new BluetoothClient(BaseContext.appContext);
                }
            }
        }

        return client;
    }
}
