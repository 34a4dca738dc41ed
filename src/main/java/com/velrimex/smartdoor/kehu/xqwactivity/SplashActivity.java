/*
 * Shows a splash screen only while a stored flag is missing, then hands off to MainActivity.
 * onCreate reads HAVE_SPLASHACTIVITY. If it is set, it jumps straight on. Otherwise it saves the
 * flag, shows the layout, starts an alpha animation and queues message 1 for 3 s later. The first
 * of three events opens MainActivity and finishes this activity: the image tap, the delayed
 * message, or the animation's end.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener{
	
	ImageView splash_img;// 首页图片
	AlphaAnimation mAnimation = null;// 动画
	// 监听动画
	Animation.AnimationListener myAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			StartMainWindow();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the key is absent, the default is returned, which notEmpty rejects, so the first
		// launch takes the else branch.
		String shared_Splash = SharedPreferencesUtil.getInstance(SplashActivity.this).getString("HAVE_SPLASHACTIVITY", "");
		if (StringUtils.notEmpty(shared_Splash)) {
			// 启动主Activity，然后结束自己
			StartMainWindow();
		}else{
			setContentView(R.layout.activity_xwsplash);
			// 保存一个标记，表示已经显示过了
			SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
			editor.putString("HAVE_SPLASHACTIVITY", "YES");
			// commit() writes synchronously, so the flag is stored before the activity can move
			// on. A later launch reads YES and skips the splash.
			editor.commit();
			// 初始化布局，开启动画
			splash_img = (ImageView) findViewById(R.id.splash_img);
			splash_img.setOnClickListener(this);
			StartAlphaAnimation();
			// Fallback jump after 3000 ms, handled by mHandler case 1. The animation itself lasts
			// 2500 ms.
			mHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_img:
			// 手动跳转后不再执行延时跳转
			mHandler.removeMessages(1);
			StopAlphaAnimation();
			StartMainWindow();
			break;

		default:
			break;
		}
	}
	/**
	 * 开启动画
	 */
	public void StartAlphaAnimation() {
		View splashView = View
				.inflate(SplashActivity.this, R.layout.activity_xwsplash, null);
		// Alpha ramps from 0.2 to 1.0 over 2500 ms, and the listener calls StartMainWindow when it
		// ends. It is started on a view freshly inflated from the splash layout, not on
		// splash_img.
		mAnimation = new AlphaAnimation(0.2f, 1.0f);
		mAnimation.setDuration(2500);
		mAnimation.setAnimationListener(myAnimationListener);
		splashView.startAnimation(mAnimation);
	}

	/**
	 * 取消动画
	 */
	public void StopAlphaAnimation() {
		// Precondition: StartAlphaAnimation has already run, otherwise mAnimation is still null.
		mAnimation.cancel();
	}

	/**
	 * finish() removes the splash from the back stack, so Back from MainActivity does not return
	 * here.
	 */
	public void StartMainWindow() {
		startingActivity(MainActivity.class);
		finish();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is the 3-second timeout queued in onCreate.
			case 1:
				StopAlphaAnimation();
				StartMainWindow();
				break;
			}
		}
	};
	@Override
	public void initData() {
		
	}
}
