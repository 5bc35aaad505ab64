/*
 * Declares a callback that maps a BaseResponse to a String result.
 */
package com.garvalia.lib_network_rx_retrofit.location;

import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;

/**
 * 异常回调
 */
public interface APIExceptionCallBack {
	String callback(BaseResponse baseResponse);
}
