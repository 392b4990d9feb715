/*
 * Reads a 256-byte data block from the gateway with sub-command 4 of command 0x11, addressed by
 * sub-code, channel and address.
 */
package app.net.protocol.command;

import app.net.protocol.Frame;
import app.net.util.ByteUtil;

/**
 * data block command (Sub-command 4)
 */
public class DataBlockCommand implements Command<Frame> {

	private final byte channel;
	private final byte subCode;
	private final int address;

	private byte[] block;

	/**
	 * 
	 * @param channel
	 *            communication channel
	 * @param subCode
	 *            sub-code
	 * @param address
	 *            address
	 */
	public DataBlockCommand(byte channel, byte subCode, int address) {
		this.channel = channel;
		this.subCode = subCode;
		this.address = address;

		this.block = new byte[256];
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
			// Only a 262-byte payload is copied: a 6-byte header that must start 4, 0 (else -2),
			// then the block. Other lengths return the code and keep the previous block, which is
			// initially 256 zeros.
			if (data.length == 6 + 256) {
				if (data[0] != 4 || data[1] != 0) {
					code = -2;
				} else {
					this.block = new byte[256];
					System.arraycopy(data, 6, this.block, 0, this.block.length);
				}
			}
		}
		return code;
	}

	@Override
	public byte[] getRequestBytes() {
		byte[] request = new byte[6];
		request[0] = 4;
		request[1] = (byte) 0x00;
		request[2] = subCode;
		request[3] = channel;
		// Address bytes from ByteUtil.intToBytes go from index 4 onward, after 4, 0, the sub-code
		// and the channel.
		byte[] addr = ByteUtil.intToBytes(address, true);
		System.arraycopy(addr, 0, request, 4, addr.length);

		return request;
	}

	public byte[] getBlock() {
		return block;
	}

}
