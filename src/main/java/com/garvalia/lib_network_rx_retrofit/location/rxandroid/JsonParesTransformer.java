/*
 * Turns a stream of envelopes whose data is a JSON string into a stream of parsed objects of
 * clazz. The request runs on the io scheduler and results arrive on the Android main thread.
 */
package com.garvalia.lib_network_rx_retrofit.location.rxandroid;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 成功时把data中的json解析为T，失败时以retmsg抛出异常
 */
public class JsonParesTransformer<T> implements ObservableTransformer<BaseResponse<String>, T> {

	private final Class<T> clazz;

	public JsonParesTransformer(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public ObservableSource<T> apply(Observable<BaseResponse<String>> upstream) {
		return upstream.subscribeOn(Schedulers.io())
				.map(new Function<BaseResponse<String>, T>() {
					@Override
					public T apply(BaseResponse<String> response) throws Exception {
						// Any code other than the success code becomes an error carrying retmsg;
						// this ends the stream and reaches the observer's onError.
						if (response.getRetcode() != BaseConfig.DEFAULT_SUCCESS_CODE) {
							throw new Exception(response.getRetmsg());
						}
						// The data string is parsed a second time, into clazz. Malformed JSON
						// throws here and also ends up in onError.
						return new Gson().fromJson(response.getData(), clazz);
					}
				})
				.observeOn(AndroidSchedulers.mainThread());
	}
}
