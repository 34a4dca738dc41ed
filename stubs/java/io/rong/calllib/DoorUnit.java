// 替身：门口机（设备）这一方，不是融云的类。应用向门禁设备发起的通话经替身融云服务端（rong/call/invite）送到门口机：
// 后台门禁列表里有这台设备时，它响铃片刻后接听（视频通话交出远端画面），通话一阵后自己挂断，除非住户先挂；
// 不是门禁的 id 没人接，界面 10 秒未接通的处理照常生效。
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DoorUnit {

    private static final String INVITE_URL = "https://api.cn.ronghub.com:9099/rong/call/invite";
    /** 响铃到接听 */
    private static final long PICK_UP_MS = 1000;
    /** 接通到门口机自己挂断 */
    private static final long TALK_MS = 60_000;

    private DoorUnit() {
    }

    /** 把这次呼叫送到被叫；门口机在后台线程上响铃、接听 */
    static void ring(final RongCallSession session) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!invite(session)) {
                        return;
                    }
                    Thread.sleep(PICK_UP_MS);
                } catch (Exception e) {
                    return;
                }
                RongCallClient.getInstance().acceptCall(session.getCallId());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RongCallClient.getInstance().remoteHangUp(session.getCallId());
                    }
                }, TALK_MS);
            }
        }).start();
    }

    /** 服务端答 200 时被叫是在线的门口机 */
    private static boolean invite(RongCallSession session) throws Exception {
        JSONObject body = new JSONObject();
        body.put("targetId", session.getTargetId());
        HttpURLConnection conn = (HttpURLConnection) new URL(INVITE_URL).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8")).optInt("code") == 200;
        } finally {
            conn.disconnect();
        }
    }
}
