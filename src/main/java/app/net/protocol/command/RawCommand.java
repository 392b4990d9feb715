/*
 * Passes caller bytes unchanged under command 0x0F and keeps the whole reply payload for
 * getResponse.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//信道指令
public class RawCommand implements Command<Frame> {

	private byte[] request;

	private byte[] response;

	/**
	 * 
	 * @param request
	 *            first byte is Sub-command
	 */
	public RawCommand(byte[] request) {
		this.request = request;
	}

	@Override
	public byte getCommandCode() {
		return 0x0F;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		// On codes other than 0 and 1 response is not touched, so it stays null unless an earlier
		// parse set it.
		if (code == 0 || code == 1) {
			byte[] data = responseFrame.getPayload();
			this.response = data;
		}
		return code;
	}

	@Override
	public byte[] getRequestBytes() {
		return this.request;
	}

	public byte[] getResponse() {
		return response;
	}

}
