/*
 * Obtains a RongIM token from the app server through ProcessManager and opens the RongIM
 * connection with it, in the app's main process only. init must run first, since getInstance
 * otherwise returns null. A failed token request is retried after a one-second sleep, and the
 * private connect sets isConnect so later tokens don't reconnect; disconnect clears the flag.
 */
package com.velrimex.library.utils;

import android.util.Log;

import com.velrimex.library.Application;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.RYTokenResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongConnect {


    private Application application;
    private static RongConnect rongConnect;
    private boolean isConnect;
    private String key;

    public RongConnect(Application application) {
        this.application = application;
        // Server endpoint name that BaseReq sends to fetch the RongIM token.
        key = "app/rong/get_token";
    }


    public static void init(Application application) {
        rongConnect = new RongConnect(application);
    }

    public static synchronized RongConnect getInstance() {
        return rongConnect;
    }

    /**
     * Counts token failures in a row; a successful response resets it to 0.
     */
    private int failCount = 0;

    public void connect() {
        BaseReq baseReq = new BaseReq(key);
        ProcessManager.getInstance().addProcess(application.getBaseContext(), baseReq, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp responseBean) {
                if (responseBean.isOk()) {
                    failCount = 0;
                    // The cast relies on the response for this endpoint being an RYTokenResp.
                    connect(((RYTokenResp) responseBean).getRcToken());
                } else {
                    Log.d("RongConnect", String.valueOf(responseBean.getRspInfo()));
                    // 获取 token 失败时每秒重试，最多 10 次
                    failCount += 1;
                    try {
                        // Trace: the first failure makes failCount 1 and schedules a retry; the
                        // tenth makes it 10 and stops. It is not reset then, so a later connect()
                        // that fails gets no retry until a success resets the count.
                        if (failCount < 10) {
                            // This sleep blocks whichever thread delivers onDone for one second
                            // before the next request.
                            Thread.sleep(1000);
                            connect();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    public void disconnect() {
        //判断是否是主进程
        String packageName = application.getApplicationInfo().packageName;
        // RongIM is touched only when the current process name equals the package name, i.e. the
        // main process.
        if (packageName.equals(Application.getCurProcessName(application.getApplicationContext()))) {
            RongIM.getInstance().disconnect();
            isConnect = false;
        }
    }

    private void connect(String rcToken) {
        //判断是否是主进程
        String packageName = application.getApplicationInfo().packageName;
        if (packageName.equals(Application.getCurProcessName(application.getApplicationContext()))) {
            if (!isConnect) {
                // The flag is set before the result arrives and stays true even after onError or
                // onTokenIncorrect; only disconnect resets it.
                isConnect = true;
                RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Log.d("RongConnect", "Token 错误，在线上环境下主要是因为 Token 已经过期，您需要向 App Server 重新请求一个新的 Token");

                    }

                    @Override
                    public void onSuccess(String userid) {
                        Log.d("RongConnect", "--onSuccess" + userid);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("RongConnect", "--onError" + errorCode);
                    }
                });
            }
        }
    }


}
