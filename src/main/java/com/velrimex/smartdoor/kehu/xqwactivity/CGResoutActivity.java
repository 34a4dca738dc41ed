/*
 * Shows the message passed in the intent, vibrates repeatedly and counts down before closing
 * itself. A background Timer sends a tick each second to the main-thread handler. The handler
 * updates the countdown and, at zero, stops the timer, ring and vibration and finishes, as the
 * confirm button does at once.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.dianhua.JpushRecevice;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_cgresout)
public class CGResoutActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.timeless)
	TextView timeless;
	@ViewInject(R.id.contenttext)
	TextView contenttext;
	@ViewInject(R.id.confirm_button)
	Button confirm_button;

	Vibrator vibrator;
	public TimerTask task = null;
	public Timer timer = null;
	public final int HANDERTYPE = 100;
	String context = "";

	@Override
	public void initData() {
		context = getIntent().getStringExtra("context");
		contenttext.setText(context);
		confirm_button.setOnClickListener(this);
		startAutoMove(1000, 1000);
		stratVibrator();

	}

	public void stratVibrator() {
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
		// Repeat index 2 plays all four entries once, then loops the last pause and pulse until
		// cancelled.
		vibrator.vibrate(pattern, 2);
	}

	public void stopVibrator() {
		vibrator.cancel();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDERTYPE:
				// With timele at 5, ticks at 1–5 s show 4, 3, 2, 1, 0, and the sixth tick closes
				// the screen.
				if (timele <= 0) {
					overAutoMove();
					JpushRecevice.stopRing();
					stopVibrator();
					finish();
				} else {
					timele--;
					timeless.setText(+timele + "");
				}
				break;
			default:
				break;
			}
		}
	};

	public void startAutoMove(long firstTime, long time) {
		if (task == null) {
			task = new TimerTask() {
				public void run() {
					// Timer runs on its own thread, so it only posts a message and the handler
					// touches the views.
					handler.sendEmptyMessage(HANDERTYPE);
				}
			};
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(task, firstTime, time);
		}
	}

	public void overAutoMove() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			// Clearing both fields lets startAutoMove build a new task and timer, since a
			// cancelled Timer cannot be rescheduled.
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	int timele = 5;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirm_button:
			overAutoMove();
			JpushRecevice.stopRing();
			stopVibrator();
			finish();
			break;
		}
	}
}
