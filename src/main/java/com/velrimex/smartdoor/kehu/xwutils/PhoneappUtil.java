/*
 * Compares the full class name of the top activity in the most recent task, from
 * ActivityManager.getRunningTasks(1), with className. An empty task list or no top activity gives
 * false.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 应用界面状态
 */
public class PhoneappUtil {

	/**
	 * 指定的界面（完整类名）是否在最前面
	 */
	public static boolean isForeground(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && !list.isEmpty()) {
			ComponentName cpn = list.get(0).topActivity;
			return cpn != null && className.equals(cpn.getClassName());
		}
		return false;
	}
}
