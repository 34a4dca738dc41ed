// 替身：融云 IMLib 的 RongIMClient，只含本项目调用的成员
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 进程内的 IM 连接：connect 把 token 交给替身后台校验，保存连接状态并通知监听者。
 * 网络请求在后台线程，回调和状态通知都在主线程。
 */
public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final String CONNECT_URL = "https://api.cn.ronghub.com:9099/rong/connect";
    private static final String DISCONNECT_URL = "https://api.cn.ronghub.com:9099/rong/disconnect";

    private static volatile ConnectionStatusListener statusListener;
    /** 正在连接或已连接的 token，断开后为 null */
    private static volatile String currentToken;
    /** 连接成功后的用户 id，未连接时为 null */
    private static volatile String currentUserId;

    private RongIMClient() {
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * 已连接时返回当前用户 id，否则返回 null
     */
    public static String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * 向后台校验 token：成功 onSuccess(userId)，token 无效 onTokenIncorrect()，其他失败 onError
     */
    public static void connect(final String token, final ConnectCallback callback) {
        currentToken = token;
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String userId = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("token", token);
                    JSONObject resp = post(CONNECT_URL, body);
                    code = resp.optInt("code");
                    userId = resp.optString("userId", null);
                } catch (IOException | JSONException e) {
                    Log.d(TAG, "connect 失败：" + e);
                    code = -1;
                }
                final int result = code;
                final String id = userId;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // 等待期间已断开或换了 token，这次结果作废
                        if (token == null || !token.equals(currentToken)) {
                            return;
                        }
                        if (result == 200) {
                            currentUserId = id;
                            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            if (callback != null) {
                                callback.onSuccess(id);
                            }
                        } else if (result == 401) {
                            currentToken = null;
                            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        } else {
                            currentToken = null;
                            setStatus(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID);
                            if (callback != null) {
                                callback.onError(result == -1 ? ErrorCode.NETWORK_ERROR : ErrorCode.SERVER_ERROR);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 断开：状态立即变为 DISCONNECTED，并尽力通知后台（失败不管）
     */
    public static void disconnect() {
        final String token = currentToken;
        currentToken = null;
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        if (token == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("token", token);
                    post(DISCONNECT_URL, body);
                } catch (IOException | JSONException e) {
                    Log.d(TAG, "disconnect 通知失败：" + e);
                }
            }
        }).start();
    }

    /**
     * This stub never reports NETWORK_UNAVAILABLE, and nothing watches the link after CONNECTED.
     * The SDK reports lost connectivity through this listener and reconnects by itself.
     */
    private static void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static JSONObject post(String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // 401 等错误码的正文在 errorStream 里
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[1024];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            String text = buf.toString("UTF-8");
            if (text.trim().length() == 0) {
                return new JSONObject().put("code", conn.getResponseCode());
            }
            return new JSONObject(text);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 连接状态监听
     */
    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "网络不可用"),
            CONNECTED(0, "连接成功"),
            CONNECTING(1, "连接中"),
            DISCONNECTED(2, "断开连接"),
            TOKEN_INCORRECT(4, "Token 不正确"),
            SERVER_INVALID(5, "服务器异常或无法连接");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public enum ErrorCode {
        /** 连不上后台 */
        NETWORK_ERROR,
        /** 后台答复了 200、401 以外的结果 */
        SERVER_ERROR
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }
}
