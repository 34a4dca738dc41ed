/*
 * Receives JPush SDK broadcasts, reads the title, alert and extras, and routes them. Extras of
 * type "2" either raise an alarm (a sound plus a result screen), depending on the "BAOJINGBUTTON"
 * preference, or forward temperature and humidity readings as an in-app broadcast. Separately, a
 * custom message is parsed into a PushMsg. It opens the call screen when the user is logged in and
 * that screen is not in front, and the login screen when not logged in. The static player and room
 * fields keep state across broadcasts, and stopRing releases the player so that the next alarm
 * creates a new one.
 */
package com.velrimex.smartdoor.kehu.dianhua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.common.bean.req.PushMsg;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.CGResoutActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.CallPhoneActivity;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.PhoneappUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyDialog;

/**
 * 模块: 极光推送接收
 */
public class JpushRecevice extends BroadcastReceiver {
	private final static String TAG = "JpushRecevice";
	/**
	 * Shared by showSysDialog and stopRing. Null means no player is held; it is created on first
	 * use and reused until stopRing releases it.
	 */
	private static MediaPlayer mediaplayer = null;
	/**
	 * Static, because each broadcast gets a fresh receiver instance.
	 */
	private static String roomNum = "";
	private static String roomName = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.i("EERR", "000");
		Bundle bundle = null;
		LogUtil.i("EERR", "Unhandled intent - " + intent.getAction());
		bundle = intent.getExtras();
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		LogUtil.i("EERR", "title=======" + title);
		LogUtil.i("EERR", "content=======" + content);
		LogUtil.i("EERR", "extras=======" + extras);
		// type, temperature and humidity all come from the one extras string and drive the type
		// "2" checks below.
		String type = AnalysisUtil.GetStringData(extras, "type");
		String temperature = AnalysisUtil.GetStringData(extras, "temperature");
		String humidity = AnalysisUtil.GetStringData(extras, "humidity");

		// Type "2" with both temperature and humidity empty is an alarm. With either one present
		// it is a reading change. This check runs for every action but the opening of a
		// notification, whose alarm has already rung, before the action dispatch below.
		if ("2".equals(type) && (!StringUtils.notEmpty(temperature) && !StringUtils.notEmpty(humidity))
				&& !JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//2  type为报警消息
			LogUtil.i("EERR", "temperature!!!!!!!!!!!----报警");

			SharedPreferences sharedPreferences = SharedPreferencesUtil.getInstance(context);
			// "Y" plays the alarm and opens the result screen, and "N" clears all shown
			// notifications. An empty or other value does neither, so the notification stays but
			// no sound plays.
			String switch_state = sharedPreferences.getString("BAOJINGBUTTON", "");
			if (StringUtils.notEmpty(switch_state) && switch_state.equals("Y")) {
				showSysDialog(context, content);
			} else if (StringUtils.notEmpty(switch_state) && switch_state.equals("N")) {
				JPushInterface.clearAllNotifications(context);
			}
		} else if ("2".equals(type) && (StringUtils.notEmpty(temperature) || StringUtils.notEmpty(humidity))) {
			LogUtil.i("EERR", "temperature---温湿度改变");
			SharedPreferences sharedPreferences = SharedPreferencesUtil.getInstance(context);
			String switch_state = sharedPreferences.getString("BAOJINGBUTTON", "");
			// The readings are broadcast whatever the switch holds; "N" only clears the shown
			// notifications first.
			if (StringUtils.notEmpty(switch_state) && switch_state.equals("N")) {
				JPushInterface.clearAllNotifications(context);
			}
			sendDataReceiver(temperature, humidity);
		}

		// Dispatch on the action runs whether or not a type "2" branch above ran, so one broadcast
		// can do both.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			LogUtil.i("EERR", "111");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//接收到自定义消息
			LogUtil.i("EERR", "222");
			// The custom message body is parsed as PushMsg with fastjson. Any exception from
			// parsing or from starting an activity is caught and ignored, so a message that fails
			// does nothing.
			String strMsg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			LogUtil.i("EERR", "strMsg======" + strMsg);
			if (StringUtils.notEmpty(strMsg)) {
				try {
					PushMsg pushMsg = JSON.parseObject(strMsg, PushMsg.class);
					Intent mIntent = new Intent(context, CallPhoneActivity.class);
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("pushmsg", pushMsg);
					mIntent.putExtras(mbundle);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Global.isLogin()) {//如果已经登录则直接跳转到页面显示

						LogUtil.i("CALLPHONE", "====门禁机呼叫APP====");
						// The stored room changes only when the call screen is launched, so the
						// foreground branch compares each new push with the call already on
						// screen.
						if (!PhoneappUtil.isForeground(context, "com.velrimex.smartdoor.kehu.xqwactivity.CallPhoneActivity")) {//不前台在后台运行
							if (pushMsg != null) {
								roomNum = pushMsg.getRoomNum();
								roomName = pushMsg.getRoomName();
							}
							context.startActivity(mIntent);
						} else {//前台运行
							// A toast needs both the number and the name to differ. With "101"/"A"
							// on screen, a push for "102"/"B" shows a toast, but "101"/"B" shows
							// none because the number matches.
							if (!roomNum.equals(pushMsg.getRoomNum()) && !roomName.equals(pushMsg.getRoomName())) {
								ToastUtil.showToast("您有一个来自" + pushMsg.getRoomName() + "的门禁请求");

							}
						}

					} else {//未登录,则先跳转登陆页面

						// When logged out, the parsed call is not passed on; only the login screen
						// opens.
						Intent loginIntent = new Intent(context, LoginActivity.class);
						loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(loginIntent);

					}

				} catch (Exception e) {
				}
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtil.i("EERR", "333");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.i("EERR", "444");
		} else {
			LogUtil.i("EERR", "555");
		}
	}

	/**
	 * Sends the readings to in-app receivers under the WENSHIDUCHANGE action; either value may be
	 * empty.
	 */
	public void sendDataReceiver(String temperature, String humidity) {
		Intent intent = new Intent();
		intent.putExtra("temperature", temperature);
		intent.putExtra("humidity", humidity);
		ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.WENSHIDUCHANGE", intent);
	}

	public void showSysDialog(Context context, String content) {
		LogUtil.i("EERR", "Dialog11");
		if (mediaplayer == null) {
			// Reuses a held player, so an alarm that arrives while one is playing restarts the
			// same sound rather than adding a second one.
			mediaplayer = MediaPlayer.create(context, R.raw.baojing);
		}
		mediaplayer.setLooping(false);
		mediaplayer.start();
		Intent i = new Intent(context, CGResoutActivity.class);
		// CGResoutActivity receives the alert text under the extra key "context".
		i.putExtra("context", content);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Stops, resets, releases and clears the player, so the next showSysDialog builds a new one;
	 * does nothing when no player is held.
	 */
	public static void stopRing() {
		if (mediaplayer != null) {
			mediaplayer.stop();
			mediaplayer.reset();
			mediaplayer.release();
			mediaplayer = null;
		}
	}

	private void showDilog(Context context, final String message) {
		// Below Android M it shows a system dialog whose cancel button calls stopRing. On M and
		// later it only broadcasts the message under "messagehongwai" for an in-app receiver to
		// show.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			LogUtil.i("EERR", "Dialog22");
			DialogInterface.OnClickListener sbutton = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopRing();
				}
			};
			MyDialog.showSystemDialog(context, "温馨提示", message, "取消", null, sbutton, null, true);
		} else {
			LogUtil.i("EERR", "Dialog33");
			Intent intent = new Intent();
			intent.putExtra("messagehongwai", message);
			ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.HONGWAIBAOJINGCHANGE", intent);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Notification ids are read as int and connection changes as boolean; every other key is
		// read as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


	private static MediaPlayer ring(MediaPlayer mpRing, Context context) throws Exception {
		// Plays the default ringtone on the notification stream, and only when the notification
		// volume is above zero. Otherwise the player is returned with its data source set but not
		// prepared or started. The caller keeps and must release the returned player.
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		mpRing.setDataSource(context, uri);
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			mpRing.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			mpRing.setLooping(false);
			mpRing.prepare();
			mpRing.start();
		}
		return mpRing;
	}

}
