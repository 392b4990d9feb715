/*
 * Sends sub-command 0x0B with two caller bytes under command 0x0F, giving request {0x0B, firstArg,
 * secondArg}, and returns the gateway's response code unchanged.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

//配对
public class DeviceConfigCommand implements Command<Frame> {
	
	private final byte secondArg;
	private final byte firstArg;

	public DeviceConfigCommand(byte firstArg, byte secondArg) {
		this.secondArg = secondArg;
		this.firstArg = firstArg;
	}

	@Override
	public byte getCommandCode() {
		return 0x0F;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		return responseFrame.getResponseCode();
	}

	@Override
	public byte[] getRequestBytes() {
		return new byte[] {0xB, firstArg, secondArg };
	}
	
}
