// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// an advertisement record split into its items (length, type, data).
package com.inuker.bluetooth.library.beacon;

import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Beacon {
    private final byte[] bytes;
    private final List<byte[]> items = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        bytes = ByteUtils.trimLast(scanRecord);
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xff;
            if (len == 0 || i + 1 + len > bytes.length) {
                break;
            }
            items.add(Arrays.copyOfRange(bytes, i + 1, i + 1 + len));
            i += 1 + len;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("preParse: ").append(ByteUtils.byteToString(bytes));
        for (byte[] item : items) {
            sb.append(String.format("\n@Len = %02X, @Type = 0x%02X, @Bytes = ", item.length, item[0] & 0xff))
                    .append(ByteUtils.byteToString(Arrays.copyOfRange(item, 1, item.length)));
        }
        return sb.toString();
    }
}
