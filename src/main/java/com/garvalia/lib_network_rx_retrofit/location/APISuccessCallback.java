/*
 * Singleton implementation of APIExceptionCallBack that returns null for every response without
 * reading it.
 */
package com.garvalia.lib_network_rx_retrofit.location;

import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;

/**
 * 忽略异常信息的回调，始终返回null
 */
public enum APISuccessCallback implements APIExceptionCallBack {
	INSTANCE;

	@Override
	public String callback(BaseResponse baseResponse) {
		return null;
	}
}
