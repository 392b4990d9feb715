// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// the outcome of a characteristic read (a Constants code) with the value read.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
