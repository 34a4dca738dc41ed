/*
 * Carries out one BaseReq on a worker thread. run() resolves the URL through Service, optionally
 * delivers a cached response first, sends the request with a new NetworkUtils, caches the reply
 * and passes the parsed result to the listener. Cached replies live in SharedPreferences keyed by
 * the full URL. onDone intercepts code 1302: instead of calling the listener, it clears the stored
 * login, disconnects RongConnect and broadcasts LONGTIMENOMOVE. Service.init() must have run,
 * since run(), onDone and getCache all go through Service.getInstance().
 */
package com.velrimex.library.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.velrimex.library.Application;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;

/**
 * 处理请求线程
 */
public class TextMessageProcess implements Runnable {
    /**
     * The SharedPreferences file that every request shares for cached responses.
     */
    private static final String PREFERENCES_NAME = "_VER_DATA_CACHE";
    NetworkUtils manager;
    private Context context;
    private BaseReq req;//对于请求
    private ProcessListener processListener;//回调监听
    /**
     * Set by cancel(). It only suppresses the listener call; the response is still parsed, and
     * 1302 is still handled.
     */
    boolean isCanceled = false;

    public TextMessageProcess(Context context, BaseReq req, ProcessListener processListener) {
        this.context = context;
        this.req = req;
        this.processListener = processListener;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // manager stays null until run() reaches the network step, so a cancel before then only
        // sets the flag. The request still goes out, but its listener is not called.
        if (manager != null) {
            manager.cancel();
        }
        isCanceled = true;
    }


    @Override
    public void run() {
        // Optional delay before any work, in milliseconds as Thread.sleep takes; an interrupt just
        // ends the wait early.
        if (req.getWaitTime() > 0) {
            try {
                Thread.sleep(req.getWaitTime());
            } catch (Exception e) {
            }
        }
        String url = Service.getInstance().getAddressByKey(req.getKey());
        // If a non-empty cached entry exists, the listener gets it at once, and because isGetCahe
        // stays true, the fresh network reply is only saved to the cache, not delivered. If there
        // is no entry, the flag is cleared on req itself, so the network reply is delivered
        // instead.
        if (req.isGetCahe()) {// 如果要读缓存
            String s = readCacheJson(url);
            if (TextUtils.isEmpty(s)) {
                req.setGetCahe(false);
            } else {// 先给读缓存回调
                onDone(s);
            }
        }
        manager = new NetworkUtils(context);
        manager.setEncoding(req.getEncoding());
        String s = manager.sendJsonAndWaitResponse(req.getReqData(), url);
        // An empty or null reply becomes getErrorValue(), which is null, and is never cached.
        // parser then yields an empty response object of the key's type.
        if (TextUtils.isEmpty(s)) {//请求失败
            s = getErrorValue();
        } else {
            if (req.isEnableCache()) {//要写入缓存
                saveCacheJson(url, s);
            }
        }

        if (!req.isGetCahe()) {//如果不是取缓存的数据
            onDone(s);
        }
    }

    /* 为 true 时处理登录失效(1302) */
    public static boolean haveLoginMiss = true;
    public static boolean haveDiaLog = true;
    /**
     * The action of the broadcast sent when a response carries code 1302.
     */
    public static final String LONGTIMENOMOVE = "com.velrimex.smartdoor.longtimenomove.MUST_LOGINAGAIN";


    /**
     * 当有回应之后
     *
     * @param str
     */
    private void onDone(String str) {
        // The log lines below run before the code check and print the common fields of every
        // response, cached or fresh.
        BaseResp respBean = Service.getInstance().parser(req.getKey(), str);
        Log.d("EERR","RspCd==="+respBean.getRspCd());
        Log.d("EERR","Key==="+respBean.getKey());
        Log.d("EERR",""+"RspInfo==="+respBean.getRspInfo());
        Log.d("EERR",""+"ResponseTm==="+respBean.getResponseTm());
        // With haveLoginMiss set, code 1302 overrides normal delivery, even for a cached reply.
        // Clearing the flag lets 1302 reach the listener like any other code.
        if (respBean != null && haveLoginMiss && "1302".equals(respBean.getRspCd())) {
            postReceiverLongTimeNoMove();
            loginDissmis();
        } else {
            if (isCanceled == false && processListener != null) {
                processListener.onDone(respBean);
            }
        }

    }
    public void loginDissmis() {

        // Clears the data Global holds for this context before disconnecting the RongConnect
        // session.
        Global.clear(context);
        // 注销融云 Token
        RongConnect.getInstance().disconnect();
    }
    /**
     * Static, so it can run without a request. It uses the application context from
     * Application.getContext(null) both for the broadcast and to stop JPush.
     */
    public static void postReceiverLongTimeNoMove() {
        Intent intentSA = new Intent(LONGTIMENOMOVE);
        Application.getContext(null).sendBroadcast(intentSA);

        JPushInterface.stopPush(Application.getContext(null));
    }
    /**
     * 加载缓存数据
     *
     * @return
     */
    public BaseResp getCache() {
        // Reads the cache synchronously on the calling thread. With no entry, parser gives an
        // empty response object of the key's type.
        String url = Service.getInstance().getAddressByKey(req.getKey());
        String s = readCacheJson(url);
        return Service.getInstance().parser(req.getKey(), s);
    }

    private String getErrorValue() {
        return null;
    }

    private String readCacheJson(String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return sp.getString(key, null);
    }

    private void saveCacheJson(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // later readCacheJson already sees the new value.
        editor.apply();
    }
    /*APP退出登陆*/

    public void loginOut() {
        final BaseReq logoutReq = new BaseReq(Service.key_app_logout);
        // Sends the logout request through the shared ProcessManager. On success, the listener
        // clears Global and disconnects RongConnect; on failure, it posts a toast to the main
        // looper, since the listener runs on the worker thread.
        ProcessManager.getInstance().addProcess(Application.getContext(context), logoutReq, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp responseBean) { // 此方法运行在线程中
                if (responseBean.isOk()) {
                    Global.clear(Application.getContext(context));
                    // 注销融云 Token
                    RongConnect.getInstance().disconnect();
                } else {// 回调在线程里：提示交给主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Application.getContext(context), "服务器错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return true;
            }
        });
    }

}
