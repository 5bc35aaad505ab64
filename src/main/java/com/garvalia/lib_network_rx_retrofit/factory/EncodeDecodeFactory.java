/*
 * Encrypts or decrypts a string for network use. When the NetWorkManager key reports isNotEncode,
 * the text passes through unchanged; otherwise both directions use DES keyed by getPrivateKey().
 */
package com.garvalia.lib_network_rx_retrofit.factory;

import com.garvalia.lib_network_rx_retrofit.NetWorkManager;
import com.garvalia.lib_network_rx_retrofit.location.des.Des;

/**
 **加密/解密
 */

public class EncodeDecodeFactory {

    public static String encode(String s){
    	if(NetWorkManager.getKey().isNotEncode()){
    		return s;
    	}
    	// 非对称加密暂不支持，统一使用DES
    	return Des.encode(NetWorkManager.getKey().getPrivateKey(),s);
    }

    public static String decode(String s){
    	if(NetWorkManager.getKey().isNotEncode()){
    		return s;
    	}
    	// 非对称加密暂不支持，统一使用DES
    	return Des.decode(NetWorkManager.getKey().getPrivateKey(),s);
    }
}
