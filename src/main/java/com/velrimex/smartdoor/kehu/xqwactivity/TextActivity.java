/*
 * Diagnostics screen that shows the push and instant-messaging connection state. initData queues a
 * message that, 600 ms later, reads the JPush registration ID and connection state into two text
 * views. It also registers this activity as the RongIMClient connection listener. onChanged maps
 * each reported status code to a message. onDestroy unregisters the listener and drops the
 * handler, so the delayed read cannot run after the screen is gone.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import io.rong.imlib.RongIMClient;

@ContentView(R.layout.activity_text)
public class TextActivity extends BaseActivity implements View.OnClickListener,RongIMClient.ConnectionStatusListener {

	@ViewInject(R.id.pushid)
	TextView pushid;
	@ViewInject(R.id.pushstatus)
	TextView pushstatus;
	@ViewInject(R.id.rongyunid)
	TextView rongyunid;
	@ViewInject(R.id.rongyunstatus)
	TextView rongyunstatus;

	//新版顶部
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	/**
	 * Either back image in the title bar closes the screen.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.imgLeft:
				case R.id.imgLeftmode:
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void initData() {
		initTitleBar(titlebarview,R.drawable.titlebar_back,-1,"测试",-1,null,null,listener);

		// Reading the push state is deferred by 600 ms through mHandler. The guard matters because
		// onDestroy sets the handler to null.
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(0, 600);
		}
		
		RongIMClient.setConnectionStatusListener(this);

		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static listener stops RongIM from calling onChanged on a destroyed
		// activity. The pending read is removed before the handler reference is dropped.
		RongIMClient.setConnectionStatusListener(null);
		mHandler.removeMessages(0);
		mHandler = null;
	}
	
	/**
	 * Every message, whatever its what value, refreshes both push text views. Returning true marks
	 * the message as handled.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            final String pushId = JPushInterface.getRegistrationID(TextActivity.this);
            LogUtil.d("EERR", "pushId=="+pushId);
            final boolean pushState = JPushInterface.getConnectionState(TextActivity.this);
            LogUtil.d("EERR", "pushState=="+pushState);

            pushid.setText("极光PushID是："+"=="+pushId);
            pushstatus.setText("极光链接状态是："+"=="+pushState);

            return true;
        }
    });

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		default:
			break;
		}
	}

	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		// Example: value 4 writes the incorrect-token text. A value outside -1 to 5 leaves the
		// status view unchanged.
		int value = connectionStatus.getValue();
		String message = connectionStatus.getMessage();
		LogUtil.d("EERR", "融云的状态=="+message);
		// Only the label is written; no token is appended.
		rongyunid.setText("融云的TokenId==");
		switch (value) {
		case -1:
			rongyunstatus.setText("融云的状态==网络不可用");
			break;
		case 0:
			rongyunstatus.setText("融云的状态==连接成功");
			break;
		case 1:
			rongyunstatus.setText("融云的状态==连接中");
			break;
		case 2:
			rongyunstatus.setText("融云的状态== 断开连接");
			break;
		case 3:
			rongyunstatus.setText("融云的状态==用户账户在其他设备登录，本机会被踢掉线");
			break;
		case 4:
			rongyunstatus.setText("融云的状态==Token 不正确");
			break;
		case 5:
			rongyunstatus.setText("融云的状态==服务器异常或无法连接");
			break;
		default:
			break;
		}
		
	}

}
