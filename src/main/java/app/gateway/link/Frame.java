/*
 * Decodes one binary frame at a given offset into its total length, serial number and payload.
 */
package app.gateway.link;

import java.util.Arrays;

import app.net.util.ByteUtil;

/**
 * 一包数据帧
 */

public class Frame {
    private int length;
    private long serial;
    private byte [] payload;

    public int getLength() {
        return length;
    }

    /**
     * Expects STX at pos, then a length byte, a 4-byte serial and the payload; the length byte is
     * signed, so values of 0x80 or more fail the check below. Example: length byte 7 gives a total
     * of 9 bytes and a 3-byte payload starting at pos+6.
     */
    public boolean parse(byte[] data, int pos) {
        if( data == null || data.length < pos + 2 ) {
            return false;
        }
        if( data[pos] != 0x02 ) { //stx
            return false;
        }
        pos ++;
        int len = data[pos];
        if( len < 5 ) {
            return false;
        }
        len += 2;
        if( pos - 1 + len > data.length ) {
            return false;
        }
        length = len;
        pos ++;

        serial = ByteUtil.readLong(data, pos, false);
        pos += 4;
        // len 含帧头2字节，再去掉4字节序号即为负载长度
        payload = Arrays.copyOfRange(data, pos, pos + len - 6);

        return true;
    }

    public long getSerial() {
        return serial;
    }

    public byte[] getPayload() {
        return payload;
    }
}
