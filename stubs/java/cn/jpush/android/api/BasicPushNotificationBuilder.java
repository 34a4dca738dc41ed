// 替身：极光推送的 BasicPushNotificationBuilder，只含本项目调用的成员
package cn.jpush.android.api;

import android.content.Context;

/**
 * 通知栏样式：本项目只构造它再交给 JPushInterface 保存
 */
public class BasicPushNotificationBuilder {

    private final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
