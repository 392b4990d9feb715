/*
 * Wraps a caller payload for gateway command 0x19 as [sub-code, length, payload...]; the result is
 * the frame's response code.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

/**
 * 扩展数据指令
 * 本指令是一个指令集的调用入口
 * 传递的数据中第一个字节代表一个指令集中不同指令的编号，第二个字节为数据长度
 */
public class ExtendedDataCommand implements Command<Frame> {

	private final byte commandCode;
	private final byte[] payload;

	public ExtendedDataCommand(byte commandCode, byte[] payload) {
		this.commandCode = commandCode;
		this.payload = payload == null ? new byte[0] : payload;
	}

	@Override
	public byte getCommandCode() {
		return 0x19;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		return responseFrame.getResponseCode();
	}

	@Override
	public byte[] getRequestBytes() {
		byte[] d = payload;
		// Null payloads become empty, giving {code, 0}. The length byte wraps above 255; e.g. a
		// 300-byte payload is announced as 44.
		byte[] res = new byte[2 + d.length];
		res[0] = commandCode;
		res[1] = (byte) d.length;
		if (d.length > 0) {
			System.arraycopy(d, 0, res, 2, d.length);
		}
		return res;
	}

}
