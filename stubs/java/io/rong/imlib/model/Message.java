// 替身：融云的 Message，只含本项目调用的成员
package io.rong.imlib.model;

/**
 * 一条会话消息：会话类型、目标 id、发送者 id 和内容
 */
public class Message {

    /**
     * Unlike RongCloud's Message, these fields have no getters here.
     */
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }
}
