package app.net.protocol.command;

import app.net.transport.BaseFrame;

import java.io.UnsupportedEncodingException;

public interface Command<T extends BaseFrame> {
	public byte getCommandCode();
	public int parseResponse(T responseFrame);
	/**
	 * May return null when the command carries no payload data.
	 */
	public byte[] getRequestBytes() throws UnsupportedEncodingException;
}
