/*
 * Builds a request parameter map that also records a validation message for each key. checkMessage
 * walks the entries and treats non-empty Strings and nonzero Integer, Float or Long values as
 * filled. It reports the first unfilled key that has a message, either through the callback or as
 * a toast, and then stops. toString serializes the map to JSON through JSONFactory.
 */
package com.garvalia.lib_network_rx_retrofit.location;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvalia.lib_network_rx_retrofit.location.factory.JSONFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 简洁Params，附带参数校验
 */

public class SimpleParams extends HashMap<String, Object> {
	/**
	 * Keyed by parameter name. An empty message, or a key added with plain put, yields no message,
	 * so that key is never reported.
	 */
	private LinkedHashMap<Object, String> checkParams = new LinkedHashMap<>();
	
	public static SimpleParams create(){
		return new SimpleParams();
	}
	
	public SimpleParams putP(String key, Object object) {
		putP(key,object,"");
		return this;
	}

	public SimpleParams putP(String key, Object object, String checkMessage) {
		put(key,object);
		checkParams.put(key,checkMessage);
		return this;
	}

	/**
	 * @param context 检查参数
	 * @return true的话，可以继续执行，false请重新编辑
	 */
	public boolean checkMessage( Context context){
		return checkMessage(context,null);
	}

	/**
	 * 检查参数
	 * @param context   context
	 * @param callback  CheckParamsCallback,null为默认toast
	 * @return true的话，可以继续执行，false请重新编辑
	 */
	public boolean checkMessage( Context context, CheckParamsCallback callback){
		// The loop follows HashMap order, so when several keys fail, which message is shown is not
		// tied to the order in which they were added.
		for (String key : keySet()){
			Object object = this.get(key);
			if(object instanceof String && !TextUtils.isEmpty((String) object)){
				continue;
			}
			if(object instanceof Integer && (Integer) object != 0){
				continue;
			}
			if(object instanceof Float && (Float) object != 0){
				continue;
			}
			if(object instanceof Long && (Long) object != 0){
				continue;
			}

			// Any other value, such as null, Boolean, Double or an empty string, reaches this
			// check.
			String check = checkParams.get(key);
			if(TextUtils.isEmpty(check)){
				continue;
			} else{
				if(null!=callback){
					callback.callBack(check);

				}else{
					Toast.makeText(context, check, Toast.LENGTH_SHORT).show();

				}

				return false;
			}
		}
		return true;
	}
	
	@Override
	public String toString() {
		return JSONFactory.toJson(this);
	}

	public interface CheckParamsCallback{
		void callBack(String checkMessage);
	}
}
