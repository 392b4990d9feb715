/*
 * Gateway reset with command code 0x04 and no request payload; the result is the response code
 * unchanged.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//网关重置
public class ResetCommand implements Command<Frame> {

	@Override
	public byte getCommandCode() {
		return 0x04;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		return responseFrame.getResponseCode();
	}

	@Override
	public byte[] getRequestBytes() {
		return null;
	}

}
