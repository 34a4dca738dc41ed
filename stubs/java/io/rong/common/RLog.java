// 替身：融云的 RLog，只含本项目调用的成员
package io.rong.common;

import android.util.Log;

/**
 * 日志：直接写到 android.util.Log
 */
public class RLog {

    private RLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
