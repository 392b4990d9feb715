/*
 * Pairs a GATT service UUID with one of its characteristic UUIDs, tagged as KIND_READ (0) or
 * KIND_WRITE (1), in public mutable fields.
 */
package com.example.zhidekan.smartlife.bluetooth;

import java.util.UUID;

public class GattUuidInfo {

    public final static int KIND_READ = 0;
    public final static int KIND_WRITE = 1;

    public int kind;
    public UUID serviceUuid;
    public UUID characteristicUuid;


    public GattUuidInfo(int kind, UUID serviceUuid, UUID characteristicUuid) {
        this.kind = kind;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }
}
