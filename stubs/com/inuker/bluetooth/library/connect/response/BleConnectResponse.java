// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// the outcome of connect: a Constants code and, on success, the device's services.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
