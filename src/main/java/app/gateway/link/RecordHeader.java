/*
 * Decodes a fixed 40-byte binary header into version, flags, timestamp, type, size, checksum,
 * mode, channel, extra and name fields; only version, timestamp, data size and name have getters.
 */
package app.gateway.link;

import app.net.util.ByteUtil;

public class RecordHeader {
    private int version;
    private int flags;
    private long timestamp;
    private short type;
    private short subType;
    private long dataSize;
    private long checksum;
    private short mode;
    private short channel;
    private long extra;
    private String name;

    public int getVersion() {
        return version;
    }

    /**
     * Rejects null or input shorter than 40 bytes; every field sits at a fixed offset from the
     * start, with the name filling bytes 24 to 39.
     */
    public boolean parse(byte[] data) {
        try {
            if( data == null || data.length < 40 ) {
                return false;
            }
            version = ByteUtil.readInt(data, 0, true);
            flags = ByteUtil.readInt(data, 2, true);
            timestamp = ByteUtil.readLong(data, 4, true);
            type = (short)ByteUtil.readInt(data, 8, true);
            subType = (short)ByteUtil.readInt(data, 9, true);
            dataSize = ByteUtil.readLong(data, 10, false);
            checksum = ByteUtil.readLong(data, 14, true);
            mode = (short)ByteUtil.readInt(data, 18, true);
            channel = (short)ByteUtil.readInt(data, 19, true);
            extra = (short)ByteUtil.readInt(data, 20, true);
            // Sixteen bytes from offset 24 are decoded as GB2312; trim drops leading and trailing
            // characters up to U+0020, which removes NUL padding.
            name = new String(data, 24, 16, "gb2312").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDataSize() {
        return dataSize;
    }

    public String getName() {
        return name;
    }
}
