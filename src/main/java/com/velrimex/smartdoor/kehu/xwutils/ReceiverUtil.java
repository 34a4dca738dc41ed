/*
 * Registers receivers for one action, optionally with a priority, and sends either action-only or
 * data-carrying broadcasts. Both registration paths meet in register, which picks the
 * registerReceiver overload by API level. The sends that take no Context use
 * Application.getContext(null).
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velrimex.library.Application;
import com.velrimex.library.service.TextMessageProcess;

/**
 * 广播的注册与发送
 */
public class ReceiverUtil {

	public static void registReceiver(Context context, BroadcastReceiver receiver, String action) {
		register(context, receiver, new IntentFilter(action));
	}

	/**
	 * @param priority 接收优先级，如短信广播用 10000
	 */
	public static void registReceiver(Context context, BroadcastReceiver receiver, String action, int priority) {
		IntentFilter filter = new IntentFilter(action);
		// For an ordered broadcast, receivers with a higher priority get it first.
		filter.setPriority(priority);
		register(context, receiver, filter);
	}

	private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// Android 13 起动态注册需声明是否导出；系统广播（短信）也要能收到，所以导出
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static void sendBroadcast(String action) {
		sendBroadcast(Application.getContext(null), action);
	}

	/**
	 * @param intent 携带数据的 Intent，会被设置为该 action
	 */
	public static void sendBroadcast(String action, Intent intent) {
		// Any action already set on the intent is replaced.
		intent.setAction(action);
		Application.getContext(null).sendBroadcast(intent);
	}

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * 登录失效：通知重新登录
	 */
	public static void postReceiverLongTimeNoMove() {
		// Forwards to TextMessageProcess.postReceiverLongTimeNoMove and does no work of its own.
		TextMessageProcess.postReceiverLongTimeNoMove();
	}
}
