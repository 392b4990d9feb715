/*
 * Asks for signal strength with sub-command 0x0C under command 0x0F and keeps byte 1 of a
 * successful reply.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//信号强度命令
public class SignalStrengthCommand implements Command<Frame> {

	// 响应数据索引1为强度
	private int strength;

	@Override
	public byte getCommandCode() {
		return 0x0F;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		if (code == 0 || code == 1) {
			byte[] data = responseFrame.getPayload();
			if (data.length > 1) {
				// Stored as a signed byte, so 0xC8 reads as -56; shorter payloads leave 0.
				strength = data[1];
			}
		}
		return code;
	}

	@Override
	public byte[] getRequestBytes() {
		return new byte[] { 0xC };
	}

	public int getStrength() {
		return strength;
	}

}
