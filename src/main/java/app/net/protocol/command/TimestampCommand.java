/*
 * Sends a time string as ASCII bytes under command 0x02 and reads back the frame's timestamp and
 * an enabled flag.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;

import java.io.UnsupportedEncodingException;

/**
 * time command
 */
public class TimestampCommand implements Command<Frame> {

	private final String time;

	private long time2UnixTimestamp;

	private boolean enabled;

	public TimestampCommand(String time) {
		this.time = time;
	}

	@Override
	public byte getCommandCode() {
		return 0x02;
	}

	@Override
	public int parseResponse(Frame responseFrame) {
		byte code = responseFrame.getResponseCode();
		if (code == 0 || code == 1) {
			// On codes 0 or 1 the timestamp is always copied. enabled is true only when the first
			// payload byte is 1, and stays false for a missing or empty payload.
			this.time2UnixTimestamp = responseFrame.getTimestamp();
			if (responseFrame.getPayload() != null) {
				if (responseFrame.getPayloadLength() > 0) {
					this.enabled = (responseFrame.getPayload()[0] == 0x01);
				}
			}
		}
		return code;
	}

	@Override
	public byte[] getRequestBytes() throws UnsupportedEncodingException {
		return this.time.getBytes("US-ASCII");
	}

	public long getTime() {
		return time2UnixTimestamp;
	}

	public boolean isEnabled() {
		return enabled;
	}


}
