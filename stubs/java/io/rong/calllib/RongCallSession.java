// 替身：融云 CallLib 的 RongCallSession，只含本项目调用的成员
package io.rong.calllib;

/**
 * 一次通话：通话 id、本人 id、被叫 id、媒体类型，接通时间（未接通为 0）。
 * 替身里的通话都由本端发起，所以邀请人就是本人
 */
public class RongCallSession {

    private final String callId;
    private final String selfUserId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private long activeTime;

    RongCallSession(String callId, String selfUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.selfUserId = selfUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public String getInviterUserId() {
        return selfUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public long getActiveTime() {
        return activeTime;
    }

    void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}
