/*
 * Holds network-wide settings in static fields: an application context that error toasts use, and
 * the key object that decides whether requests are encrypted. init must run before any toast can
 * appear, and setKey replaces the key for every later call.
 */
package com.garvalia.lib_network_rx_retrofit;

import android.content.Context;

/**
 * 网络库全局设置：应用上下文（用于异常提示）与加解密密钥
 */
public class NetWorkManager {

	private static Context context;
	/**
	 * Defaults to a key with no private key, so isNotEncode is true until setKey is called.
	 */
	private static Key key = new Key(null);

	public static void init(Context appContext) {
		// Stores the application context rather than the context passed in, so the static field
		// never holds an activity.
		context = appContext.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static Key getKey() {
		return key;
	}

	public static void setKey(Key newKey) {
		key = newKey;
	}

	/**
	 * 密钥设置，privateKey为空时不加密
	 */
	public static class Key {
		private final String privateKey;

		public Key(String privateKey) {
			this.privateKey = privateKey;
		}

		public boolean isNotEncode() {
			return privateKey == null || privateKey.isEmpty();
		}

		public String getPrivateKey() {
			return privateKey;
		}
	}
}
