package com.velrimex.smartdoor.kehu.xwindexapp;

/**
 * 应用的接入配置
 */
public class AppPortConfig {

	/** 微信开放平台的 AppID；每次发起微信支付时换成订单返回的 appid */
	public static String WX_APP_ID = "";
}
