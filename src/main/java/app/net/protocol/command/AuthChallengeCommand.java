/*
 * Builds the authentication sub-command (0x01) of gateway command 0x11. From a valid reply it
 * creates a SecureSession holding the gateway's 32-byte public key.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;
import app.net.protocol.SecureSession;

//认证命令
public class AuthChallengeCommand implements Command<Frame> {

	private final byte channel;
	private SecureSession session;
	private static byte len = 0x01;

	public AuthChallengeCommand(byte channel) {
		this.channel = channel;
	}

	@Override
	public byte getCommandCode() {
		return 0x11;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		// Codes 0 and 1 count as success, and the payload must then be exactly 34 bytes starting
		// 1, 0, else the result becomes -2. Payloads under 2 bytes keep the gateway code and leave
		// session null.
		if (code == 0
				|| code == 1) {
			byte[] data = responseFrame.getPayload();
			if (data.length >= 2) {
				if (data[0] != len || data[1] != 0
						|| data.length - 2 != 32) {
					code = -2;
				} else {
					session = new SecureSession();
					byte[] serverPublicKey = new byte[32];
					System.arraycopy(data, 2, serverPublicKey, 0, serverPublicKey.length);
					// A key rejected by setServerPublicKey gives -2, though session stays
					// assigned.
					if (!session.setServerPublicKey(serverPublicKey)) {
						code = -2;
					}
				}
			}
		}
		return code;
	}

	/**
	 * Request:
	 * 
	 * byte 1: Sub-command byte 1: 0 byte 1: 0 byte 1: channel
	 */
	@Override
	public byte[] getRequestBytes() {
		byte[] request = new byte[4];
		request[0] = len;
		request[1] = (byte) 0x00;
		request[2] = (byte) 0x00;
		request[3] = channel;
		return request;
	}

	/**
	 * 可能为null
	 */
	public SecureSession getSession() {
		return session;
	}

}
