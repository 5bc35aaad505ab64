/*
 * Only switches threads: subscription runs on io, and items and errors are delivered on the
 * Android main thread. The envelope passes through unchanged.
 */
package com.garvalia.lib_network_rx_retrofit.location.rxandroid;

import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行，结果回到主线程，不解析
 */
public class SimpleTransformer<T> implements ObservableTransformer<BaseResponse<T>, BaseResponse<T>> {

	@Override
	public ObservableSource<BaseResponse<T>> apply(Observable<BaseResponse<T>> upstream) {
		// observeOn comes last so that everything downstream, including the observer, runs on the
		// main thread.
		return upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
