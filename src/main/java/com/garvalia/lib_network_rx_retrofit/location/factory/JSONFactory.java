/*
 * Serialises any object to JSON through one shared Gson instance; Gson can be reused across
 * threads.
 */
package com.garvalia.lib_network_rx_retrofit.location.factory;

import com.google.gson.Gson;

public class JSONFactory {
	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
