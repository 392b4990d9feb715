package app.net.util;

import java.nio.charset.StandardCharsets;

/**
 * 字节工具类
 * <p>In the gateway protocol an int is 2 bytes and a long is 4 bytes (unsigned). The littleEndian
 * flag picks the byte order; false is network order.
 */
public final class ByteUtil {

	/**
	 * 读取2字节整数（无符号）
	 */
	public static int readInt(byte[] data, int pos, boolean littleEndian) {
		return (int) read(data, pos, 2, littleEndian);
	}

	/**
	 * 读取4字节整数（无符号）
	 */
	public static long readLong(byte[] data, int pos, boolean littleEndian) {
		return read(data, pos, 4, littleEndian);
	}

	/**
	 * 读取4字节 Java int
	 */
	public static int bytesToInt(byte[] data, int pos, boolean littleEndian) {
		return (int) read(data, pos, 4, littleEndian);
	}

	/**
	 * 2字节表示
	 */
	public static byte[] intToBytes(int value, boolean littleEndian) {
		return write(value, 2, littleEndian);
	}

	/**
	 * 4字节表示
	 */
	public static byte[] toBytes(long value, boolean littleEndian) {
		return write(value, 4, littleEndian);
	}

	/**
	 * 读取位：第 bit 位（字节 bit/8，低位在前）为1时返回1，否则0
	 */
	public static int readValue(byte[] data, int bit) {
		return (data[bit / 8] >> (bit % 8)) & 1;
	}

	/**
	 * 写入位，位序同 readValue
	 */
	public static void writeBit(byte[] data, int bit, boolean value) {
		if (value) {
			data[bit / 8] |= (byte) (1 << (bit % 8));
		} else {
			data[bit / 8] &= (byte) ~(1 << (bit % 8));
		}
	}

	/**
	 * 字节转字符串，到第一个0字节为止
	 */
	public static String bytesToString(byte[] data) {
		int end = 0;
		while (end < data.length && data[end] != 0) {
			end++;
		}
		return new String(data, 0, end, StandardCharsets.UTF_8);
	}

	/**
	 * 左侧补齐到 length 个字符
	 */
	public static String padLeft(String text, int length, char pad) {
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < length; i++) {
			sb.append(pad);
		}
		return sb.append(text).toString();
	}

	private static long read(byte[] data, int pos, int size, boolean littleEndian) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			int b = data[pos + (littleEndian ? size - 1 - i : i)] & 0xFF;
			value = (value << 8) | b;
		}
		return value;
	}

	private static byte[] write(long value, int size, boolean littleEndian) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			bytes[littleEndian ? i : size - 1 - i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}
}
