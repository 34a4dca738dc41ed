// 替身：极光推送的 JPushInterface，只含本项目调用的成员
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 只保存推送的状态（注册 id、是否停止、通知条数和样式）。
 * 推送本身是发给应用接收器的广播（测试直接发送），这里不收发任何消息。
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** 保存注册 id 的 SharedPreferences 文件名 */
    private static final String PREFS = "jpush_stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean inited;
    private static boolean stopped;
    private static int latestNotificationNumber = 5;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    private JPushInterface() {
    }

    /**
     * 第一次调用时生成一个随机的注册 id 并存起来，之后一直用它
     */
    public static synchronized void init(Context context) {
        SharedPreferences sp = prefs(context);
        // JPush gets the registration id later from its server; this stub makes a random
        // 16-hex-digit id at once and keeps it locally, so getRegistrationID is non-empty right
        // after init.
        if (sp.getString(KEY_REGISTRATION_ID, "").length() == 0) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            sp.edit().putString(KEY_REGISTRATION_ID, sb.toString()).commit();
        }
        inited = true;
    }

    /**
     * 还没 init 过时返回空串
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    /**
     * 已 init 且没有停止推送时为 true
     */
    public static synchronized boolean getConnectionState(Context context) {
        // JPush reports its live server connection; this stub only reflects init and stopPush, and
        // nothing resets stopped.
        return inited && !stopped;
    }

    public static void clearAllNotifications(Context context) {
        // 替身不显示通知，没有要清除的
    }

    public static synchronized void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static synchronized void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static synchronized void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
