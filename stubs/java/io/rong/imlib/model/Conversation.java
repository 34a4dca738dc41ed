// 替身：融云的 Conversation，只含本项目调用的成员
package io.rong.imlib.model;

public class Conversation {

    /** 会话类型，本项目只用单聊 */
    public enum ConversationType {
        /**
         * Only PRIVATE here; RongCloud also defines GROUP and others.
         */
        PRIVATE
    }
}
