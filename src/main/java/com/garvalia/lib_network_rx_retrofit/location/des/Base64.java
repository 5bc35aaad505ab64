/*
 * Wraps Android's Base64. Encoding produces a single line with no breaks, and decoding uses the
 * default flags, which also accept wrapped input.
 */
package com.garvalia.lib_network_rx_retrofit.location.des;

/**
 * 标准Base64编码，供Des使用
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
