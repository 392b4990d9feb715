// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// told when Bluetooth is switched on (true) or off (false).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
