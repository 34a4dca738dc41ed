/*
 * Logs in to one camera, receives decoded YUV frames from the SDK, and shows them as a bitmap.
 * login returns either a positive session handle or an error code, and startVideo registers this
 * activity as the frame listener. Frames arrive on an SDK thread, where they are converted to ARGB
 * pixels; drawing happens on the main thread. handle is the shared state between the two:
 * stopVideo logs out and resets it to 0, and frames that land after that are dropped. Stopping
 * runs before each new login and again in onDestroy.
 */
package com.velrimex.smartdoor.kehu.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import ipc.android.sdk.netsdk.IpcClient;

/**
 * 摄像头实时画面：登录设备（编号由 extra "ipc_sn" 带入，用户名 "user"），取主码流，
 * 把 YUV420 画面转成位图显示
 */
@ContentView(R.layout.main_yuv_view_ui)
public class MainYuvShowUI extends BaseActivity implements View.OnClickListener, IpcClient.FrameListener {

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.etDeviceID)
	EditText etDeviceID;
	@ViewInject(R.id.etUserName)
	EditText etUserName;
	@ViewInject(R.id.etUserPwd)
	EditText etUserPwd;
	@ViewInject(R.id.btnLogin)
	Button btnLogin;
	@ViewInject(R.id.btnStopVideo)
	Button btnStopVideo;
	@ViewInject(R.id.lab_info)
	TextView lab_info;
	@ViewInject(R.id.glVideo1)
	ImageView glVideo1;

	/**
	 * 0 means no session; values above 0 are live SDK handles, and the error codes are compared
	 * against this field after login.
	 */
	int handle = 0;
	/**
	 * Reused across frames and rebuilt only when the frame size changes, so no new bitmap is
	 * allocated per frame.
	 */
	Bitmap bitmap;
	/**
	 * Carries converted frames from the SDK callback thread to the main thread.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			}
		}
	};

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "视频监控", -1, null, null, listener);
		etDeviceID.setText(getIntent().getStringExtra("ipc_sn"));
		String user = getIntent().getStringExtra("user");
		// Falls back to "admin" when no user name was passed in.
		etUserName.setText(StringUtils.notEmpty(user) ? user : "admin");
		btnLogin.setOnClickListener(this);
		btnStopVideo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin: // 登录并播放
			String sn = etDeviceID.getText().toString().trim();
			if (StringUtils.isEmpty(sn)) {
				ToastUtil.showToast("请输入设备编号");
				break;
			}
			// Ends any earlier session first, so a second login does not leave the old handle
			// logged in.
			stopVideo();
			// Serial number and user name are trimmed, but the password is passed exactly as
			// typed.
			handle = IpcClient.login(sn, etUserName.getText().toString().trim(), etUserPwd.getText().toString());
			// Any result that is not one of the two handled error codes is treated as a handle and
			// passed to startVideo.
			if (handle == IpcClient.ERR_NO_DEVICE) {
				lab_info.setText("找不到设备 " + sn);
			} else if (handle == IpcClient.ERR_PASSWORD) {
				lab_info.setText("用户名或密码错误");
			} else if (IpcClient.startVideo(handle, this)) {
				lab_info.setText("正在播放 " + sn);
			}
			break;
		case R.id.btnStopVideo: // 停止
			stopVideo();
			lab_info.setText("已停止");
			break;
		}
	}

	/** SDK 线程里回调：转换好再交给主线程显示 */
	@Override
	public void onFrame(byte[] yuv, final int width, final int height) {
		// The conversion runs on the SDK thread so the main thread only copies pixels into the
		// bitmap.
		final int[] argb = yuvToArgb(yuv, width, height);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Drops frames posted before stopVideo ran but delivered after it, so no picture
				// appears once playback has stopped.
				if (handle <= 0) {
					return;
				}
				// Rebuilt whenever the width or height changes, for example when the stream
				// resolution switches.
				if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				}
				// Stride equals width because the pixel array is packed row after row with no
				// padding.
				bitmap.setPixels(argb, 0, width, 0, 0, width, height);
				glVideo1.setImageBitmap(bitmap);
				glVideo1.invalidate();
			}
		});
	}

	/** I420 转 ARGB（BT.601） */
	static int[] yuvToArgb(byte[] yuv, int width, int height) {
		// Expects a planar buffer of width*height luma bytes followed by a quarter-size U plane
		// and then a quarter-size V plane, 1.5*width*height bytes in all.
		int[] argb = new int[width * height];
		// For a 4x4 frame the U plane starts at 16 and, on the next line, the V plane at 16+4=20.
		int uStart = width * height;
		int vStart = uStart + uStart / 4;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Luma is read unsigned and offset by 16, the video-range black level.
				int c = (yuv[y * width + x] & 0xff) - 16;
				// One chroma sample covers a 2x2 block: in a 4x4 frame, pixel (3,3) uses chroma
				// index 1*2+1=3.
				int i = (y / 2) * (width / 2) + x / 2;
				int d = (yuv[uStart + i] & 0xff) - 128;
				int e = (yuv[vStart + i] & 0xff) - 128;
				// Fixed-point coefficients scaled by 256, with +128 to round before the shift:
				// luma 235 with neutral chroma gives c=219 and (298*219+128)>>8=255, full white.
				int r = clamp((298 * c + 409 * e + 128) >> 8);
				int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clamp((298 * c + 516 * d + 128) >> 8);
				// Alpha is forced to opaque, and each channel has been clamped to 0..255 so the
				// shifts cannot spill into the neighbouring byte.
				argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return argb;
	}

	private static int clamp(int v) {
		// Pulls out-of-range results back, for example a negative red value from a low luma
		// becomes 0.
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	private void stopVideo() {
		// Logs out only for a live handle; an error code or 0 is simply cleared.
		if (handle > 0) {
			IpcClient.logout(handle);
		}
		handle = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the session so the SDK stops delivering frames to a destroyed activity.
		stopVideo();
	}
}
