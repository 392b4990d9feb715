/*
 * Sends the client public key of a SecureSession to the gateway as sub-command 6 of command 0x11
 * and checks the reply header.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;
import app.net.protocol.SecureSession;

//交换密钥
public class KeyExchangeCommand implements Command<Frame> {

	// 安全会话
	private final SecureSession session;

	public KeyExchangeCommand(SecureSession session) {
		this.session = session;
	}

	@Override
	public byte getCommandCode() {
		return 0x11;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		if (code == 0 || code == 1) {
			byte[] data = responseFrame.getPayload();
			if (data.length >= 2) {
				// Payloads of 2 or more bytes must start 6, 0 or the result is -2; shorter ones
				// keep the gateway code.
				if (data[0] != 6 || data[1] != 0) {
					code = -2;
				}
			}
		}
		return code;
	}

	/**
	 * Request: Client返回给GW的client公钥
	 * 
	 * byte 1: Sub-command (6) byte 1: 0 byte 32: Client公钥
	 * 
	 * @see SecureSession#getClientPublicKey()
	 */
	@Override
	public byte[] getRequestBytes() {
		byte[] request = new byte[34];
		request[0] = (byte) 0x06;
		request[1] = (byte) 0x00;
		byte[] clientKey = session.getClientPublicKey();
		// Key bytes land from index 2; a key over 32 bytes throws, and a shorter one leaves
		// trailing zeros.
		System.arraycopy(clientKey, 0, request, 2, clientKey.length);
		return request;
	}

}
