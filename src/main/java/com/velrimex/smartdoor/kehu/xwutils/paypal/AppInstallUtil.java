/*
 * Treats an app as installed when PackageManager can return its package info, and
 * NameNotFoundException means false. isWeiXinInstalled checks the fixed WEIXIN_PACKAGE name.
 */
package com.velrimex.smartdoor.kehu.xwutils.paypal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 查询手机上是否装有某个应用
 */
public class AppInstallUtil {

	/** 微信的包名 */
	public static final String WEIXIN_PACKAGE = "com.tencent.mm";

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isWeiXinInstalled(Context context) {
		return isInstalled(context, WEIXIN_PACKAGE);
	}
}
