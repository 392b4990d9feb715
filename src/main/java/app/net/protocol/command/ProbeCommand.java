/*
 * Probe with command code 0x05 and no request payload; the result is simply the gateway's response
 * code.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//探测命令
public class ProbeCommand implements Command<Frame> {

	@Override
	public byte getCommandCode() {
		return 0x05;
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
