/*
 * Encodes and decodes the gateway frame in the layout above. toBytes() writes the fields in order,
 * numbers high byte first. read() scans a stream for STX, reads the 2-byte length and the bytes it
 * counts, and hands them to parse() on a fresh Frame. A no-argument Frame acts as the prototype a
 * channel calls read() on, and matches() and createResponse() tie a reply to its request by serial
 * and command.
 */
package app.net.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.net.transport.BaseFrame;
import app.net.util.ByteUtil;

/**
 * 网关协议帧
 * <p>Laid out like app.gateway.link.Frame (STX 0x02, length, 4-byte serial, then the rest), with
 * a 2-byte length since replies carry 256-byte data blocks:
 * <pre>
 * 0      0x02
 * 1-2    length of the bytes after it
 * 3-6    serial; a reply carries its request's serial
 * 7      flags: 1 reply, 2 needs ack
 * 8      command
 * 9      response code (replies)
 * 10-13  timestamp, seconds
 * 14-19  session id
 * 20     n, then n bytes source id (the gateway's id)
 * ..     m, then m bytes model
 * ..     payload
 * </pre>
 * Numbers are in network order.
 */
public class Frame extends BaseFrame {
    public static final byte STX = 0x02;
    public static final int FLAG_RESPONSE = 1;
    public static final int FLAG_ACK = 2;

    private long serial;
    private int flags;
    private byte command;
    private byte responseCode;
    private long timestamp;
    private long sessionId;
    private String sourceId = "";
    private String model = "";
    private byte[] payload = new byte[0];

    public Frame() {
    }

    /**
     * @param timestamp seconds since the epoch
     * @param payload   null for none
     */
    public Frame(long serial, int flags, byte command, byte responseCode, long timestamp,
                 long sessionId, String sourceId, String model, byte[] payload) {
        this.serial = serial;
        this.flags = flags;
        this.command = command;
        this.responseCode = responseCode;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.sourceId = sourceId;
        this.model = model;
        this.payload = payload == null ? new byte[0] : payload;
    }

    @Override
    public long getSerial() {
        return serial;
    }

    public byte getCommand() {
        return command;
    }

    public byte getResponseCode() {
        return responseCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getModel() {
        return model;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getPayloadLength() {
        return payload.length;
    }

    public boolean isResponse() {
        return (flags & FLAG_RESPONSE) != 0;
    }

    public boolean needsAck() {
        return (flags & FLAG_ACK) != 0;
    }

    /**
     * 是否为本请求的响应
     */
    public boolean matches(Frame reply) {
        // A reply must carry the response flag as well as this frame's serial and command, so an
        // echo without flag 1 does not match.
        return reply.isResponse() && reply.serial == serial && reply.command == command;
    }

    /**
     * 是否为同一帧的重发
     */
    public boolean conflictsWith(Frame other) {
        // Flags are ignored here and the session id must agree, so a request and its own reply
        // from createResponse() also count as the same frame.
        return other.serial == serial && other.command == command && other.sessionId == sessionId;
    }

    /**
     * 本帧的响应：同序号、同命令
     *
     * @param code 响应码
     * @param data 可为null
     */
    public Frame createResponse(byte code, byte[] data) {
        // The reply asks for no ack, keeps the request's session and source id, drops the model
        // and carries the current time.
        return new Frame(serial, FLAG_RESPONSE, command, code, System.currentTimeMillis() / 1000L,
                sessionId, sourceId, "", data);
    }

    @Override
    public byte[] toBytes() {
        byte[] source = sourceId.getBytes(StandardCharsets.UTF_8);
        byte[] name = model.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Counts every byte after STX and the length field. With source "GW1", an empty model and
        // 2 payload bytes it is 4+3+4+6+1+3+1+0+2 = 24, and the whole frame is 27 bytes.
        int length = 4 + 3 + 4 + 6 + 1 + source.length + 1 + name.length + payload.length;
        out.write(STX);
        // Only 2 bytes of the length are written, so the body must stay under 65536 bytes; each
        // string's count is one byte, so it must encode to at most 255 UTF-8 bytes.
        out.write(ByteUtil.intToBytes(length, false), 0, 2);
        out.write(ByteUtil.toBytes(serial, false), 0, 4);
        out.write(flags);
        out.write(command);
        out.write(responseCode);
        out.write(ByteUtil.toBytes(timestamp, false), 0, 4);
        // Writes the 6 low bytes of the session id, high first: 0x010203040506 goes out as 01 02
        // 03 04 05 06, and any higher bytes are dropped.
        for (int i = 5; i >= 0; i--) {
            out.write((int) (sessionId >> (8 * i)));
        }
        out.write(source.length);
        out.write(source, 0, source.length);
        out.write(name.length);
        out.write(name, 0, name.length);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    @Override
    public BaseFrame read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        while (true) {
            // Bytes before an STX are skipped one at a time, and end of stream here returns null.
            int b = din.read();
            if (b < 0) return null;
            if (b != STX) continue;
            // A stream that ends inside the length or the body makes readUnsignedShort() or
            // readFully() throw EOFException instead.
            int length = din.readUnsignedShort();
            byte[] data = new byte[3 + length];
            data[0] = STX;
            data[1] = (byte) (length >> 8);
            data[2] = (byte) length;
            din.readFully(data, 3, length);
            Frame frame = new Frame();
            // A frame that fails to parse is dropped with all its counted bytes, and the scan
            // resumes after it.
            if (frame.parse(data)) return frame;
        }
    }

    private boolean parse(byte[] data) {
        // 22 bytes reach the source count at 20 plus, with an empty source, the model count at 21.
        if (data.length < 22) return false;
        serial = ByteUtil.readLong(data, 3, false);
        flags = data[7];
        command = data[8];
        responseCode = data[9];
        timestamp = ByteUtil.readLong(data, 10, false);
        sessionId = 0;
        for (int i = 14; i < 20; i++) {
            sessionId = (sessionId << 8) | (data[i] & 0xFF);
        }
        int pos = 20;
        int n = data[pos++] & 0xFF;
        // The +1 keeps room for the model count byte after the source id.
        if (pos + n + 1 > data.length) return false;
        sourceId = new String(data, pos, n, StandardCharsets.UTF_8);
        pos += n;
        int m = data[pos++] & 0xFF;
        if (pos + m > data.length) return false;
        model = new String(data, pos, m, StandardCharsets.UTF_8);
        pos += m;
        payload = Arrays.copyOfRange(data, pos, data.length);
        return true;
    }
}
