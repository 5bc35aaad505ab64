/*
 * Encrypts and decrypts strings with DES and exchanges ciphertext as Base64 text. The key string's
 * UTF-8 bytes form the DES key. Any failure returns an empty string rather than throwing.
 */
package com.garvalia.lib_network_rx_retrofit.location.des;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 
 *DES加密算法
 */

public class Des {

	/**
	 * The constant ALGORITHM_DES.
	 */
	public static final String ALGORITHM_DES = "DES";

	/**
	 * Encode string.
	 *
	 * @param key  the key
	 * @param data the data
	 * @return the string
	 */
	public static String encode(String key, String data) {
		// Uses the platform default charset, and decode rebuilds text the same way, so both sides
		// must share that charset.
		return encode(key, data.getBytes());
	}

	/**
	 * Encode string.
	 *
	 * @param key  the key
	 * @param data the data
	 * @return the string
	 */
	public static String encode(String key, byte[] data) {
		try {
			SecureRandom sr = new SecureRandom();
			// DESKeySpec takes the first 8 bytes and throws if there are fewer, which lands in the
			// catch and returns "".
			DESKeySpec dks = new DESKeySpec(key.getBytes("utf-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
			SecretKey securekey = keyFactory.generateSecret(dks);
			// A bare "DES" name leaves mode and padding to the provider's default, which decode
			// must resolve identically.
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			return Base64.encode(cipher.doFinal(data));
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Decode string.
	 *
	 * @param key  the key
	 * @param data the data
	 * @return the string
	 */
	public static String decode(String key, String data) {
		try {
			SecureRandom sr = new SecureRandom();
			byte[] buf = Base64.decode(data);
			DESKeySpec dks = new DESKeySpec(key.getBytes("utf-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
			byte[] decodeData = cipher.doFinal(buf);
			return new String(decodeData);
		} catch (Exception e) {
		}
		return "";
	}

}
