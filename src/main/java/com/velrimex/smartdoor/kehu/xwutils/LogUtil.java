/*
 * Forwards to android.util.Log; String.valueOf logs a null message as the text null.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
