/*
 * Envelope that Gson fills from a server reply. Fields stay 0 or null when the JSON leaves them
 * out.
 */
package com.garvalia.lib_network_rx_retrofit.location.model;

/**
 * 服务器统一返回：{"retcode":0,"retmsg":"","data":...}
 */
public class BaseResponse<T> {
	private int retcode;
	private String retmsg;
	private T data;

	public int getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public T getData() {
		return data;
	}
}
