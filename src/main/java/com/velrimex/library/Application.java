/*
 * Runs the app-wide setup when the process starts and keeps a static handle to the Application, so
 * code without a Context can still get one from getContext. It also holds one shared set of window
 * parameters and the last SMS-code request time.
 */
package com.velrimex.library;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import com.velrimex.library.service.Service;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * 应用入口：初始化请求服务、融云、推送，并恢复登录状态
 */
public class Application extends android.app.Application {

    private static Application instance;
    /** 悬浮按钮的窗口参数 */
    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
    /** 上次获取短信验证码的时间，0 表示没有获取过 */
    private long time;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getContext(null) already returns this object while
        // they run.
        instance = this;
        Service.init();
        RongConnect.init(this);
        Global.sync(this);
        JPushInterface.init(this);
        // Only the main process, whose name equals the package name, starts RongIM; the app's
        // other processes still run the calls above.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIM.init(this);
        }
    }

    /**
     * 任意 Context（或 null）都返回应用的 Context
     */
    public static Context getContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Matches this pid in the running-process list; if the list is null or has no match, it falls
     * back to the app's default process name.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
