// 替身：融云 CallLib 的 RongCallClient，只含本项目调用的成员
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.List;
import java.util.UUID;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 进程内的通话：只保存当前通话和一个监听者，回调都在主线程。
 * startCall → onCallOutgoing，并把呼叫送到被叫（DoorUnit，门口机替身）；门口机接听（acceptCall）→ onCallConnected，
 * 视频通话再 onRemoteUserJoined 交出远端画面；hangUpCall → onCallDisconnected（未接通为 CANCEL，已接通为 HANGUP）；
 * 门口机挂断（remoteHangUp）→ onCallDisconnected（REMOTE_HANGUP）。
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
        // This stub ignores conversationType, userIds and extra and rings only targetId. CallLib
        // invites each user in userIds and sends extra with the invitation.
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
                    // localVideo is always null in this stub. For a video call, CallLib hands over
                    // the local camera preview here and in onCallConnected.
                    l.onCallOutgoing(s, null);
                }
            }
        });
        // This stub never sends onRemoteUserRinging while the door unit rings. CallLib reports it
        // once the callee's device starts ringing.
        DoorUnit.ring(s);
    }

    /**
     * 被叫接通 callId 这次通话（本项目代码不调用，由门口机替身调用）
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
                    if (s.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
                        l.onRemoteUserJoined(s.getTargetId(), s.getMediaType(), new SurfaceView(RongIM.getContext()));
                    }
                }
            }
        });
    }

    /**
     * 挂断 callId 这次通话，之后 getCallSession() 为 null
     */
    public synchronized void hangUpCall(String callId) {
        end(callId, RongCallCommon.CallDisconnectedReason.HANGUP, RongCallCommon.CallDisconnectedReason.CANCEL);
    }

    /**
     * 被叫挂断已接通的 callId 这次通话（门口机替身调用）
     */
    synchronized void remoteHangUp(String callId) {
        if (session != null && session.getActiveTime() > 0) {
            end(callId, RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP, null);
        }
    }

    private void end(String callId, RongCallCommon.CallDisconnectedReason connected,
                     RongCallCommon.CallDisconnectedReason notConnected) {
        final RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId)) {
            return;
        }
        session = null;
        final RongCallCommon.CallDisconnectedReason reason = s.getActiveTime() > 0 ? connected : notConnected;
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
