/*
 * Builds Retrofit service proxies on one shared OkHttp client. Replies are parsed with Gson, and
 * calls return RxJava 2 types.
 */
package com.garvalia.lib_network_rx_retrofit.location.retrofit;

import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

	/**
	 * Shared by every proxy, so all of them reuse one connection pool; the same timeout in seconds
	 * applies to connecting, reading and writing.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(BaseConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
			.readTimeout(BaseConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
			.writeTimeout(BaseConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
			.build();

	/**
	 * 按调用时的BaseConfig.API_HOST创建接口
	 */
	public static <T> T getApi(Class<T> service) {
		// A new Retrofit is built on each call, so a changed API_HOST only affects proxies created
		// afterwards; proxies already held keep their old host.
		return new Retrofit.Builder()
				.baseUrl(BaseConfig.API_HOST)
				.client(CLIENT)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build()
				.create(service);
	}
}
