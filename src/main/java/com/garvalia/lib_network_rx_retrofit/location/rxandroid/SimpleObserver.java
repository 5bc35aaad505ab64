/*
 * Base observer that registers each subscription in a CompositeDisposable owned by the caller,
 * passes every item to call, and shows errors as a short toast.
 */
package com.garvalia.lib_network_rx_retrofit.location.rxandroid;

import android.widget.Toast;

import com.garvalia.lib_network_rx_retrofit.NetWorkManager;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 订阅加入CompositeDisposable，结果交给call，异常以toast提示
 */
public abstract class SimpleObserver<T> implements Observer<T> {

	private final CompositeDisposable compositeDisposable;

	public SimpleObserver(CompositeDisposable compositeDisposable) {
		this.compositeDisposable = compositeDisposable;
	}

	public abstract void call(T t);

	@Override
	public void onSubscribe(Disposable d) {
		// Clearing or disposing that container later cancels this request.
		compositeDisposable.add(d);
	}

	@Override
	public void onNext(T t) {
		call(t);
	}

	@Override
	public void onError(Throwable e) {
		// Toasts only when API exceptions are switched on and NetWorkManager.init has run;
		// otherwise the error is silently dropped.
		if (BaseConfig.OPEN_API_EXCEPTION && NetWorkManager.getContext() != null) {
			Toast.makeText(NetWorkManager.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onComplete() {
	}
}
