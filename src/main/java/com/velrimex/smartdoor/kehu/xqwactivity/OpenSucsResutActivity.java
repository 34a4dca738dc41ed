/*
 * Shows an open-success notice that closes itself after a delay. A java.util.Timer waits
 * odTimeTasks milliseconds on its own thread. It then posts OPENDOORWINDOWDISMSS to handler, which
 * finishes the activity on the thread that created the handler.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.view.annotation.ContentView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开门成功提示界面
 */

@ContentView(R.layout.activity_opensucsresut)
public class OpenSucsResutActivity extends BaseActivity {
	public final int OPENDOORWINDOWDISMSS = 1400;// 开门界面关闭消息
	/**
	 * Delay before closing, in milliseconds: 4800 is 4.8 seconds.
	 */
	long odTimeTasks = 4800;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPENDOORWINDOWDISMSS:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initData() {
		openDoorTask();
	}

	// 开门是个弹出窗口执行时间任务
	public void openDoorTask() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The close is routed through the handler rather than called from the timer
				// thread. The task then cancels itself after this single run.
				handler.sendEmptyMessage(OPENDOORWINDOWDISMSS);
				this.cancel();
			}
		}, odTimeTasks);
	}
}
