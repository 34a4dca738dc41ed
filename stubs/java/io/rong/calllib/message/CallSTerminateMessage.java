// 替身：融云 CallLib 的 CallSTerminateMessage，只含本项目调用的成员
package io.rong.calllib.message;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.MessageContent;

/**
 * 通话结束后插入会话的记录消息：文字、结束原因、媒体类型、方向（"MO" 主叫 / "MT" 被叫）
 */
public class CallSTerminateMessage extends MessageContent {

    private final String extra;
    private RongCallCommon.CallDisconnectedReason reason;
    private RongCallCommon.CallMediaType mediaType;
    private String direction;

    public CallSTerminateMessage(String extra) {
        this.extra = extra;
    }

    public void setReason(RongCallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
