// 替身：融云 IMKit 的 RongIM，只含本项目调用的成员
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * IMKit 入口：init 保存 Context，connect/disconnect 交给 RongIMClient。
 * 和真机上的 SDK 一样，初始化和连上时向本应用发 SDK_INIT、SDK_CONNECTED 广播（RongCallReceiver 接收）。
 */
public class RongIM {

    private static final String ACTION_SDK_INIT = "io.rong.intent.action.SDK_INIT";
    private static final String ACTION_SDK_CONNECTED = "io.rong.intent.action.SDK_CONNECTED";

    private static final RongIM instance = new RongIM();
    private static Context context;

    private RongIM() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        sendSdkBroadcast(ACTION_SDK_INIT);
    }

    /** init 保存的 Context（通话替身用它造门口机的远端画面） */
    public static Context getContext() {
        return context;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }

            @Override
            public void onSuccess(String userId) {
                sendSdkBroadcast(ACTION_SDK_CONNECTED);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void disconnect() {
        RongIMClient.disconnect();
    }

    /**
     * 在本地会话里插入一条消息（替身只生成消息对象并回调，不保存）
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message message = new Message(type, targetId, senderUserId, content);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    private static void sendSdkBroadcast(String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
