package com.melmenia.weixun.ui.min.pay.utils;

/**
 * 字节数组工具
 */
public class ByteUtil {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	// Lower-case hex, two digits per byte.
	public static String bytes2hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0x0f]);
			sb.append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}

	// count bytes of src starting at begin.
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		System.arraycopy(src, begin, bs, 0, count);
		return bs;
	}
}
