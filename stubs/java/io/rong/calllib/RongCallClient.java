// 替身：融云 CallLib 的 RongCallClient，只含本项目调用的成员
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 进程内的通话：只保存当前通话和一个监听者，回调都在主线程。
 * startCall → onCallOutgoing；对方接听（acceptCall）→ onCallConnected；
 * hangUpCall → onCallDisconnected（未接通为 CANCEL，已接通为 HANGUP）。
 */
public class RongCallClient {

    private static final RongCallClient instance = new RongCallClient();

    private IRongCallListener listener;
    private RongCallSession session;

    private RongCallClient() {
    }

    public static RongCallClient getInstance() {
        return instance;
    }

    public synchronized void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    /**
     * 当前通话，没有时为 null
     */
    public synchronized RongCallSession getCallSession() {
        return session;
    }

    /**
     * 向 targetId 发起通话，IM 未连接时回调 onError(NOT_CONNECTED)
     */
    public synchronized void startCall(Conversation.ConversationType conversationType, String targetId,
                                       List<String> userIds, RongCallCommon.CallMediaType mediaType, String extra) {
        final IRongCallListener l = listener;
        String selfUserId = RongIMClient.getCurrentUserId();
        if (selfUserId == null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onError(RongCallCommon.CallErrorCode.NOT_CONNECTED);
                    }
                }
            });
            return;
        }
        final RongCallSession s = new RongCallSession(UUID.randomUUID().toString().replace("-", ""),
                selfUserId, targetId, mediaType);
        session = s;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onCallOutgoing(s, null);
                }
            }
        });
    }

    /**
     * 接通 callId 这次通话（本项目代码不调用，由扮演对方的测试调用）
     */
    public synchronized void acceptCall(String callId) {
        final RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId) || s.getActiveTime() > 0) {
            return;
        }
        s.setActiveTime(System.currentTimeMillis());
        final IRongCallListener l = listener;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onCallConnected(s, null);
                }
            }
        });
    }

    /**
     * 挂断 callId 这次通话，之后 getCallSession() 为 null
     */
    public synchronized void hangUpCall(String callId) {
        final RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId)) {
            return;
        }
        session = null;
        final RongCallCommon.CallDisconnectedReason reason = s.getActiveTime() > 0
                ? RongCallCommon.CallDisconnectedReason.HANGUP
                : RongCallCommon.CallDisconnectedReason.CANCEL;
        final IRongCallListener l = listener;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onCallDisconnected(s, reason);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
