package com.velrimex.smartdoor.kehu.xwbaseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.velrimex.library.Application;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.util.ArrayList;

/**
 * Base for the app's activities. Every live instance is kept in the static list so finishAll can
 * close them all together.
 */
public abstract class BaseActivity extends FragmentActivity {
	public static ArrayList<Activity> activities = new ArrayList<Activity>();
	public static Toast toast = null;
	static ProgressDialog circledialog = null;
	public static boolean isDebug = false;

	/**
	 * <p>
	 * Title: finishAll
	 * </p>
	 * <p>
	 * Description: 结束所有activity函数
	 * </p>
	 */
	public static void finishAll() {
		// finish() only asks for the close. onDestroy removes the entry later, so the list does
		// not shrink while this index loop runs.
		for (int i = 0; i < activities.size(); i++) {
			// Entries that are already finishing are skipped so finish() is not requested twice.
			if (activities.get(i) != null && !activities.get(i).isFinishing()) {
				activities.get(i).finish();
			}
		}
	}

	/**
	 * <p>
	 * Title: initTitleBar
	 * </p>
	 * <p>
	 * Description: 创建titlebar的相关内容 特殊情况特殊处理
	 * </p>
	 * 
	 * @param titlebar
	 *            自定义TitleBarView的实例
	 * @param ImgLeftId
	 *            图片左按键的ID 值为-1时为不显示
	 * @param ImgMiedleId
	 *            图片中间按键的ID 值为-1时为不显示
	 * @param text
	 *            titlebar上标题的text
	 * @param ImgRightID
	 *            图片右按键的ID 值为-1时为不显示
	 * @param textLeft
	 *            左按键文字的text值，值为null时为纯图片的左按键
	 * @param textRight
	 *            右按键文字的text值，值为null时为纯图片的又按键
	 * @param listener
	 *            calss name implements OnClickListener{...}
	 */
	public void initTitleBar(TitleBarView titlebar, int ImgLeftId,
			int ImgMiedleId, String text, int ImgRightID, String textLeft,
			String textRight, View.OnClickListener listener) {
		titlebar.initTitleBar(ImgLeftId, ImgMiedleId, text, ImgRightID,
				textLeft, textRight, listener);
	}

	/**
	 * <p>
	 * Title: changedTitleBarTextLeft
	 * </p>
	 * <p>
	 * Description:改变左按钮的文字信息 特殊情况特殊处理
	 * </p>
	 * 
	 * @param titlebar
	 *            自定义TitleBarView的实例
	 * @param textLeft
	 *            要修改的text
	 */
	public void changedTitleBarTextLeft(TitleBarView titlebar, String textLeft) {
		titlebar.changedTitleBarTextLeft(textLeft);
	}

	/**
	 * <p>
	 * Title: changedTitleBarTextRight
	 * </p>
	 * <p>
	 * Description:改变右按钮的文字信息 特殊情况特殊处理
	 * </p>
	 * 
	 * @param titlebar
	 *            自定义TitleBarView的实例
	 * @param textRight
	 *            要修改的text
	 */
	public void changedTitleBarTextRight(TitleBarView titlebar, String textRight) {
		titlebar.changedTitleBarTextRight(textRight);
	}

	/**
	 * 
	 * <p>
	 * Title: startingActivitys
	 * </p>
	 * <p>
	 * Description:启动一个新的Activity，传递一个int数据
	 * </p>
	 * 
	 * @param toclass
	 *            要启动的Activity的名字
	 * @param key
	 *            传递的Ituent数据的键，单独使用时可以为null
	 * @param value
	 *            传递的Ituent数据的值
	 */
	public void startingActivitys(Class<?> toclass, String key, int value) {
		// A null key is passed straight to putExtra, so the target must read the value under that
		// same key.
		Intent intent = new Intent(this, toclass);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * 
	 * <p>
	 * Title: startingActivitys
	 * </p>
	 * <p>
	 * Description:启动一个新的Activity，传递一个String数据
	 * </p>
	 * 
	 * @param toclass
	 *            要启动的Activity的名字
	 * @param key
	 *            传递的Ituent数据的键
	 * @param value
	 *            传递的Ituent数据的值
	 */
	public void startingActivitys(Class<?> toclass, String key, String value) {
		Intent intent = new Intent(this, toclass);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * <p>
	 * Title: startingActivitys
	 * </p>
	 * <p>
	 * Description:启动一个新的Activity，传递两个String数据
	 * </p>
	 * 
	 * @param toclass
	 *            要启动的Activity的名字
	 * @param key1
	 *            传递的Ituent数据的第一个键
	 * @param value1
	 *            传递的Ituent数据的第一个键的值
	 * @param key2
	 *            传递的Ituent数据的第二个键
	 * @param value2
	 *            传递的Ituent数据的第二键的值
	 */
	public void startingActivitys(Class<?> toclass, String key1, String value1,
			String key2, String value2) {
		Intent intent = new Intent(this, toclass);
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		startActivity(intent);
	}

	/**
	 * 
	 * <p>
	 * Title: startingActivity
	 * </p>
	 * <p>
	 * Description:启动一个新的Activity,无数据传递
	 * </p>
	 * 
	 * @param toclass
	 */
	public void startingActivity(Class<?> toclass) {
		Intent intent = new Intent(this, toclass);
		startActivity(intent);
	}

	/**
	 * 
	 * <p>
	 * Title: startIntentActivity
	 * </p>
	 * <p>
	 * Description:使用传递进来的intent启动一个新的Activity
	 * </p>
	 * 
	 * @param intent
	 */
	public void startIntentActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * <p>
	 * Title: initData
	 * </p>
	 * <p>
	 * Description:抽象方法，提供初始化数据的地方,必须实现 onCreate(Bundle savedInstanceState)中必须用到
	 * </p>
	 */
	public abstract void initData();

	/**
	 * create activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate and before initData, so initData can already use
		// the injected views and handlers.
		ViewUtils.inject(this);// 注入view和事件
		super.onCreate(savedInstanceState);

		d(this, "这是在onCreate的");
		initData();
		// The instance is registered only after initData returns. If initData throws, it never
		// enters the list.
		activities.add(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		d(this, "这是在onStart的");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		d(this, "这是在onRestart的");
	}

	@Override
	protected void onResume() {
		super.onResume();
		d(this, "这是在onResume的");
	}

	@Override
	protected void onPause() {
		super.onPause();
		d(this, "这是在onPause的");
	}

	@Override
	protected void onStop() {
		super.onStop();
		d(this, "这是在onStop的");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		d(this, "这是在onDestroy的");
		// Dropping the entry here keeps the static list from holding destroyed activities.
		activities.remove(this);// 移除调activites中当前的activity实例
	}

	/**
	 * <p>
	 * Title: d
	 * </p>
	 * <p>
	 * Description:依赖于DEBUG进行LogCat调试的方法
	 * </p>
	 * 
	 * @param obj
	 *            调用者的实例
	 * @param msg
	 *            调试信息
	 */
	public static void d(Object obj, String msg) {
		// Logs only when isDebug is true. The tag is obj's simple class name, so obj must not be
		// null while debugging is on.
		if (isDebug) {
			Log.d(obj.getClass().getSimpleName(), msg);
		}
	}

	/**
	 * <p>
	 * Title: showCircleDialog
	 * </p>
	 * <p>
	 * Description: show a default diolog that onTouchOutside and can be cancel
	 * 显示一个默认的可以取消的进度条
	 * </p>
	 * 
	 * @param context
	 *            the context that show the dialog
	 * @param message
	 *            that said in the dialog
	 */
	public static void showCircleDialog(Context context, String message) {
		// One progress dialog is shared by every activity. Any earlier one is cancelled first, so
		// at most one is left showing.
		if (circledialog != null) {
			circledialog.cancel();
		}
		// The second argument is passed through as the dialog theme.
		circledialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		circledialog.setMessage(message);
		// Touching outside never closes it, but the back key does, because it is cancelable.
		circledialog.setCanceledOnTouchOutside(false);
		circledialog.setCancelable(true);
		circledialog.setIndeterminate(false);
		circledialog.show();
	}

	/**
	 * <p>
	 * Title: showCircleDialog
	 * </p>
	 * <p>
	 * Description: show a dialog that can be cancel or not be cancel
	 * 显示一个进度条，可以选择是否可以取消等待进程，点击外部不会取消
	 * </p>
	 * 
	 * @param context
	 *            the context that show the dialog
	 * @param message
	 *            that said in the dialog
	 * @param cancelable
	 *            can be cancel or not
	 */
	public static void showCircleDialog(Context context, String message,
			boolean cancelable) {
		if (circledialog != null) {
			circledialog.cancel();
		}
		circledialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		circledialog.setMessage(message);
		circledialog.setCanceledOnTouchOutside(false);
		// With cancelable false, only DissmissCircleDialog or CancelCircleDialog closes it.
		circledialog.setCancelable(cancelable);
		circledialog.setIndeterminate(false);
		circledialog.show();
	}

	/**
	 * <p>
	 * Title: DissmissCircleDialog
	 * </p>
	 * <p>
	 * Description: dismiss the circle dialog
	 * </p>
	 */
	public static void DissmissCircleDialog() {
		// The field keeps its reference after dismissal. This dialog is separate from the one in
		// BaseFragmentV4.
		if (circledialog != null) {
			circledialog.dismiss();
		}
	}

	/**
	 * <p>
	 * Title: CancelCircleDialog
	 * </p>
	 * <p>
	 * Description: cancel the circle dialog
	 * </p>
	 */
	public static void CancelCircleDialog() {
		// Unlike dismiss(), cancel() also runs any cancel listener before closing.
		if (circledialog != null) {
			circledialog.cancel();
		}
	}

	/**
	 * <p>
	 * Title: showDialog
	 * </p>
	 * <p>
	 * Description:显示一个带有3个按键和取消功能的dialog 处理逻辑放在对应抽闲函数中
	 * </p>
	 * 
	 * @param context
	 *            the context that show the dialog
	 * @param title
	 *            the dialog title
	 * @param message
	 *            the dialog message
	 * @param buttononestr
	 *            button one text
	 * @param buttontwostr
	 *            button two text
	 * @param buttonthreestr
	 *            button three text
	 */
	public void showDialog(Context context, String title, String message,
			String buttononestr, String buttontwostr, String buttonthreestr) {
		// 创建一个AlertDialog对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 设置对话框标题
		builder.setTitle(title);
		// 设置对话框消息
		builder.setMessage(message);
		// The positive, neutral and negative buttons map to hooks one, two and three. Subclasses
		// override those hooks, which do nothing by default.
		builder.setPositiveButton(buttononestr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogWindowButtonone();
			}
		});
		builder.setNeutralButton(buttontwostr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogWindowButtontwo();

			}
		});
		builder.setNegativeButton(buttonthreestr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogWindowButtonthree();

			}
		});
		builder.show();
	}

	/**
	 * Called for the positive button. Empty unless overridden.
	 */
	public void dialogWindowButtonone() {

	}

	public void dialogWindowButtontwo() {

	}

	public void dialogWindowButtonthree() {

	}
	
	
	/*
	 * 判断用户是否登陆
	 * <p>Title: isLogin</p>
	 * <p>Description: </p>
	 * @return
	 * 根据是否带有tokenId的字符串判断
	 */
	public static boolean isLogin()
	{
		// A missing tokenId reads as "", so only a stored non-empty token counts as logged in.
		return StringUtils.notEmpty(SharedPreferencesUtil.getInstance(Application.getContext(null)).getString("tokenId", ""));
	}
	
	/*
	 * 判断当前用户是否是业主
	 * <p>Title: isHost</p>
	 * <p>Description: </p>
	 * @return
	 * 判断用户是否已经填写过业主信息
	 */
	public static boolean isHost()
	{
		SharedPreferences sharedpreferences=SharedPreferencesUtil.getInstance(Application.getContext(null));
		String z_citizenIdNo=sharedpreferences.getString("z_citizenIdNo", "");
		String z_gender=sharedpreferences.getString("z_gender", "");
		String z_nickname=sharedpreferences.getString("z_nickname", "");
		String z_ethnicity=sharedpreferences.getString("z_ethnicity", "");
		boolean result=false;
		// All four owner fields must be non-empty. One blank field is enough to fail.
		if(StringUtils.notEmpty(z_citizenIdNo) && StringUtils.notEmpty(z_gender) && StringUtils.notEmpty(z_nickname) && StringUtils.notEmpty(z_ethnicity))
		{
			 result=true;
		}
		else
		{
			//发送广播到个人信息界面提示填写业主信息
			ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.ISNOTHOSTNOTIFY");
		}
		return result;
		
	}

}
