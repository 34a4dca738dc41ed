/*
 * Confirmation dialog that toggles the alarm system whose state is kept in the BAOJINGBUTTON
 * preference. initData reads the state once and shows a prompt to switch it off or on. Confirm
 * writes the opposite value and adjusts JPush notification settings to match, while cancel only
 * closes the dialog.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

/*
 * 
 * 传感器管理的Activity
*/
@ContentView(R.layout.activity_cgqmaner)
public class CGQManerActivity extends BaseActivity implements
                View.OnClickListener{
	@ViewInject(R.id.confirm_button)
	Button confirm_button;//确认
	@ViewInject(R.id.exit_button)
	Button exit_button;//取消
	@ViewInject(R.id.contenttext)
	TextView contenttext;//显示文字
	/**
	 * Remains empty when the stored value is neither "Y" nor "N", so the dialog shows no text.
	 */
	String baojingStr = "";// 报警内容
	String baojingbutton="";//报警状态
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};
	
	@Override
	public void initData() {
		 // BAOJINGBUTTON holds "Y" or "N"; until first switched it is "N" (off). Any other value
		 // leaves the prompt empty, and confirm then only closes the page.
		 baojingbutton=SharedPreferencesUtil.getInstance(this).getString("BAOJINGBUTTON", "N");
		 if (StringUtils.notEmpty(baojingbutton)) {
				if (baojingbutton.equals("Y")) {
					baojingStr = "确定需要关闭报警系统吗？";
				} else if (baojingbutton.equals("N")) {
					baojingStr =  "确定需要开启报警系统吗？";
				}
			}
		 contenttext.setText(baojingStr);
		 confirm_button.setOnClickListener(this);
		 exit_button.setOnClickListener(this);
		 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:  //  点击确定的监听
			// Uses the value read in initData, not a fresh read, so it flips whatever state the
			// prompt showed.
			if (StringUtils.notEmpty(baojingbutton)) {
				if (baojingbutton.equals("Y")) {
					// Switching off: stores "N", commits synchronously, keeps only the latest
					// notification, and registers a basic builder under id 1.
					SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
					editor.putString("BAOJINGBUTTON", "N");

					  editor.commit();
					JPushInterface.setLatestNotificationNumber(this, 1);
					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
					JPushInterface.setPushNotificationBuilder(1, builder);
				} else if (baojingbutton.equals("N")) {
					SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
					editor.putString("BAOJINGBUTTON", "Y");
					
					  editor.commit();
					
					// Switching on: keeps up to three latest notifications and makes a basic
					// builder the default for pushes.
					JPushInterface.setLatestNotificationNumber(this, 3);
					BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
					JPushInterface.setDefaultPushNotificationBuilder(builder);
				}
			}
			
			// The dialog closes after confirm whether or not a value was written.
			finish();
			break;
		case R.id.exit_button: //点击取消的监听
			finish();
			break;
		}
		
	}

	
}
