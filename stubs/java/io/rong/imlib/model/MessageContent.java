// 替身：融云的 MessageContent，只含本项目调用的成员
package io.rong.imlib.model;

/**
 * 消息内容的基类
 */
public abstract class MessageContent {
}
