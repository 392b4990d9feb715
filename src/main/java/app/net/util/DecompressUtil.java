/*
 * Turns compressed bytes into UTF-8 text: inflate tries raw deflate first and falls back to unzip
 * when that throws.
 */
package app.net.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具类
 */
public final class DecompressUtil {

	/**
	 * Deflate 解压，失败时按 zip 解压
	 * 
	 * @param data
	 *            数据
	 * @return 解压后的数据
	 */
	public static String inflate(byte[] data) {
		// Raw mode (nowrap true) expects no zlib header or checksum.
		Inflater d = new Inflater(true);
		d.setInput(data);
		byte[] b = new byte[1024];

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int c;
		String s = null;
		try {
			while (!d.finished()) {
				c = d.inflate(b);
				// Zero output means more input or a dictionary is needed, so the loop stops.
				// Whatever was decoded so far, even an empty string, is returned without the zip
				// fallback.
				if (c == 0) {
					break;
				}
				bos.write(b, 0, c);
			}

			byte[] h = bos.toByteArray();
			bos.close();
			s = new String(h, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// end frees the Inflater's native memory on every path.
			d.end();
		}
		if (null == s) {
			s = unzip(data);
		}
		return s;
	}

	public static String unzip(final byte[] input) {
		String res = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(input);
			ZipInputStream zis = new ZipInputStream(bis);
			ZipEntry localZipEntry;
			byte[] aa = null;
			// Each entry overwrites aa, so only the last entry's text is returned. With no
			// entries, the null array makes the String constructor throw and the method returns
			// null.
			while ((localZipEntry = zis.getNextEntry()) != null) {
				int i = 0;
				byte[] arrayOfByte = new byte[1024];
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				while ((i = zis.read(arrayOfByte, 0, arrayOfByte.length)) != -1) {
					localByteArrayOutputStream.write(arrayOfByte, 0, i);
				}
				aa = localByteArrayOutputStream.toByteArray();
				localByteArrayOutputStream.flush();
				localByteArrayOutputStream.close();
			}
			zis.close();
			bis.close();
			res = new String(aa, "utf-8");
		} catch (Exception localExecption) {
			localExecption.printStackTrace();
		}
		return res;
	}

}
