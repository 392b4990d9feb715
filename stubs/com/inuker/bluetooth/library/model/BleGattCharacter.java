// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// one characteristic of a GATT service.
package com.inuker.bluetooth.library.model;

import java.util.UUID;

public class BleGattCharacter {
    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
