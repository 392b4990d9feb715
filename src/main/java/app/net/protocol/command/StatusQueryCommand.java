/*
 * Status query with command code 0x03 and no request payload; parseResponse returns only the
 * frame's response code.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//状态查询
public class StatusQueryCommand implements Command<Frame> {

	@Override
	public byte getCommandCode() {
		return 0x03;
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
