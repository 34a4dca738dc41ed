// 替身：融云 CallKit 的 RongCallService，只含本项目调用的成员
package io.rong.imkit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 由 RongCallReceiver 按 SDK 广播调用：只记下初始化、界面就绪和已连接这几个状态
 */
public class RongCallService extends Service {

    private static Context context;
    private static boolean uiReady;
    private static boolean connected;

    public static void onInit(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void onUiReady() {
        uiReady = true;
    }

    public static void onConnected() {
        connected = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
