/*
 * Queries the version with command 0x01 and no payload. It then reads the model from the frame,
 * and both a version string and a status integer from the payload, through ByteUtil.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;
import app.net.util.ByteUtil;

/**
 * version command
 */
public class VersionCommand implements Command<Frame> {

	private String version;

	private String model;

	private int statusCode;

	@Override
	public byte getCommandCode() {
		return 0x01;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		if (code == 0 || code == 1) {
			this.model = responseFrame.getModel();

			byte[] data = responseFrame.getPayload();

			this.version = ByteUtil.bytesToString(data);
			// The whole payload feeds both conversions; on codes other than 0 and 1, version stays
			// null and statusCode stays 0.
			this.statusCode = ByteUtil.bytesToInt(data, 4, true);
		}
		return code;
	}

	@Override
	public byte[] getRequestBytes() {
		return null;
	}

	public String getVersion() {
		return version;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
