package com.velrimex.smartdoor.kehu.xwbaseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.velrimex.library.Application;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * Fragment counterpart of BaseActivity. Its static toast and progress-dialog fields are separate
 * from BaseActivity's.
 */
public class BaseFragmentV4 extends Fragment {
	public static boolean isDebug = false;
	public static Toast toast = null;
	static ProgressDialog circledialog = null;
	RelativeLayout imgLeftrelalayout;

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
		// getActivity() is the launch context, so the fragment must be attached when this runs.
		Intent intent = new Intent(getActivity(), toclass);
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
		Intent intent = new Intent(getActivity(), toclass);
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
		Intent intent = new Intent(getActivity(), toclass);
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
		Intent intent = new Intent(getActivity(), toclass);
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
	 * 
	 * <p>
	 * Title: initTitleBar
	 * </p>
	 * <p>
	 * Description: *创建titlebar的相关内容 特殊情况特殊处理
	 * </p>
	 * 
	 * @param v
	 *            布局传进来的View
	 * @param LeftimgId
	 *            图片左按键的ID 值为-1时为不显示
	 * @param MiedleimgId
	 *            图片中间按键的ID 值为-1时为不显示
	 * @param str
	 *            titlebar上标题的text
	 * @param RightimgId
	 *            图片右按键的ID 值为-1时为不显示
	 * @param listener
	 *            calss name implements OnClickListener{...}
	 */
	public void initTitleBar(View v, int LeftimgId, int MiedleimgId,
			String str, int RightimgId, View.OnClickListener listener) {
		// v must contain all of these ids. A missing one gives null and fails at the first use
		// below.
		TextView title = (TextView) v.findViewById(R.id.title);
		ImageView imgLeft = (ImageView) v.findViewById(R.id.imgLeftmode);
		ImageView imgMiedle = (ImageView) v.findViewById(R.id.imgmiedle);
		// Kept in a field so subclasses can reach the left tap area after setup.
		imgLeftrelalayout = (RelativeLayout) v.findViewById(R.id.imgLeft);
		ImageView imgRight = (ImageView) v.findViewById(R.id.imgRight);
		title.setText(str);

		// -1 hides the button. Any other value is used as the image resource id.
		if (LeftimgId == -1) {
			imgLeft.setVisibility(View.GONE);
		} else {
			imgLeft.setImageResource(LeftimgId);
			imgLeft.setOnClickListener(listener);
			// The listener goes on both the icon and its surrounding layout, so a tap on either
			// area reaches it.
			imgLeftrelalayout.setOnClickListener(listener);
		}
		if (MiedleimgId == -1) {
			imgMiedle.setVisibility(View.GONE);
		} else {
			// The middle image is made visible explicitly, unlike the left and right ones.
			imgMiedle.setVisibility(View.VISIBLE);
			imgMiedle.setImageResource(MiedleimgId);
			imgMiedle.setOnClickListener(listener);
			imgMiedle.setOnClickListener(listener);
		}
		if (RightimgId == -1) {
			imgRight.setVisibility(View.GONE);
		} else {
			imgRight.setImageResource(RightimgId);
			imgRight.setOnClickListener(listener);
		}
	}

	/**
	 * 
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lifecycle logs here come before super, so the message appears before the base class does
		// its work.
		d(this, "这是在onCreateView的");
		// Runs each time the view is created, not just once per fragment.
		JPushInterface.init(getActivity());

		// No view is returned, so subclasses must override this to show anything.
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		d(this, "这是在onAttach的");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		d(this, "这是在onCreate的");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		d(this, "这是在onActivityCreated的");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		d(this, "这是在onStart的");
		super.onStart();

	}

	@Override
	public void onResume() {
		d(this, "这是在onResume的");
		super.onResume();
	}

	@Override
	public void onPause() {
		d(this, "这是在onPause的");
		super.onPause();
	}

	@Override
	public void onStop() {
		d(this, "这是在onStop的");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		d(this, "这是在onDestroyView的");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		d(this, "这是在onDestroy的");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		d(this, "这是在onDetach的");
		super.onDetach();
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
		// Logs only when isDebug is true. obj must not be null then, since its class name is the
		// tag.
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
		// Only one dialog is kept in the static field. Any previous one is cancelled before the
		// new one replaces it.
		if (circledialog != null) {
			circledialog.cancel();
		}
		circledialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
		circledialog.setMessage(message);
		// Touching outside never closes it, but the back key does.
		circledialog.setCanceledOnTouchOutside(false);
		circledialog.setCancelable(true);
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
		// Acts only on this class's dialog. A dialog opened through BaseActivity is left alone.
		if (circledialog != null) {
			circledialog.dismiss();
			circledialog = null;// 不再留着界面的 context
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
		// The three buttons call the overridable hooks below, which do nothing by default.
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
	public static boolean isLogin() {
		// Logged in means a non-empty stored tokenId. A missing key reads as "".
		return StringUtils.notEmpty(SharedPreferencesUtil.getInstance(Application.getContext(null)).getString("tokenId", ""));
	}
	
	/*
	 * 判断当前用户是否是业主
	 * <p>
	 * Title: isHost
	 * </p>
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @return 判断用户是否已经填写过业主信息
	 */
	public static boolean isHost() {
		SharedPreferences sharedpreferences = SharedPreferencesUtil.getInstance(Application.getContext(null));
		String z_citizenIdNo = sharedpreferences.getString("z_citizenIdNo", "");
		String z_gender = sharedpreferences.getString("z_gender", "");
		String z_nickname = sharedpreferences.getString("z_nickname", "");
		String z_ethnicity = sharedpreferences.getString("z_ethnicity", "");
		boolean result = false;
		// All four owner fields must be non-empty. Any blank one yields false.
		if (StringUtils.notEmpty(z_citizenIdNo)
				&& StringUtils.notEmpty(z_gender)
				&& StringUtils.notEmpty(z_nickname)
				&& StringUtils.notEmpty(z_ethnicity)) {
			result = true;
		} else {
			//发送广播到个人信息界面提示填写业主信息
			ReceiverUtil.sendBroadcast("com.velrimex.smartdoor.ISNOTHOSTNOTIFY");
		}
		return result;

	}
}
