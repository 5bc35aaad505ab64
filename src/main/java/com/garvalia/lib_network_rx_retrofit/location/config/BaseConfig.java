/*
 * Holds app-wide network constants and mutable flags: the API host, token storage names, request
 * and result codes, timeout and retry defaults, page-refresh flags and a device identifier.
 */
package com.garvalia.lib_network_rx_retrofit.location.config;

import android.os.Build;

import java.util.UUID;

public class BaseConfig {

	public static final boolean DEBUG = true;
	public static final boolean OPEN_API_EXCEPTION=true;
	/**
	 * Computed once during static initialization, so it stays fixed for the life of the process.
	 */
	public static final String UNIQUE_ID =getUniqueID();


	public static String API_HOST= "http://app.example/";
	public static final String Token_File_Name="token_info";
	public static final String Token_Key="token";


	/**请求值,默认不能修改*/
	public static final int REQ_TEN=10;
	public static final int REQ_NINE=9;
	public static final int REQ_EIGHT=8;
	public static final int REQ_SEVEN=7;
	public static final int REQ_SIX=6;
	public static final int REQ_FIVE=5;
	public static final int REQ_FOUR=4;
	public static final int REQ_THIRD=3;
	public static final int REQ_SECOND=2;
	public static final int REQ_FIRST=1;

	/**返回值,默认不能修改*/
	/**完成，正确执行*/
	public static final int RES_SUCCESS=1;
	/**失败*/
	public static final int RES_Fail=-1;
	/**取消*/
	public static final int RES_Cancle=0;


	/**默认超时时间*/
	public static final int DEFAULT_TIME_OUT=10;
	public static final int DEFAULT_RETRY=3;
	public static final int DEFAULT_SUCCESS_CODE=0;


	/**刷新首页*/
	public static boolean Refresh_Index=false;
	/**刷新消息*/
	public static boolean Refresh_Message=false;
	/**刷新应用*/
	public static boolean Refresh_App=false;
	/**刷新我的页面*/
	public static boolean Refresh_My=false;


	/**
	 * Get Unique id string.
	 * 获取惟一的硬件信息
	 * @return the string
	 */
	private static String getUniqueID() {
		String SERIAL = "serial";
		try {
			// Reads Build.SERIAL by reflection. Any failure, including a missing field or a null
			// value, keeps the literal "serial".
			SERIAL = Build.class.getField("SERIAL").get(null).toString();
		} catch (Exception e) {
			// 获取失败时使用默认值
		}
		// Appends the last digit of each Build string's length: a BOARD of length 12 adds 2,
		// giving "35" followed by 13 digits.
		String uuid = "35" +
				Build.BOARD.length() % 10 +
				Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 +
				Build.DEVICE.length() % 10 +
				Build.DISPLAY.length() % 10 +
				Build.HOST.length() % 10 +
				Build.ID.length() % 10 +
				Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 +
				Build.PRODUCT.length() % 10 +
				Build.TAGS.length() % 10 +
				Build.TYPE.length() % 10 +
				Build.USER.length() % 10;
		// The two int hashes, sign-extended, become the UUID's high and low halves, so the same
		// device fields always produce the same string.
		return new UUID(uuid.hashCode(), SERIAL.hashCode()).toString();
	}

}
