/*
 * Shows toasts from any thread. Both public methods wrap their work in a Runnable and hand it to
 * runOnMain, which runs it at once on the main thread or posts it through a Handler on the main
 * looper. showToast uses the app-wide context from Application.getContext, and myselfToast builds
 * its own rounded TextView.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.velrimex.library.Application;

/**
 * 吐司提示，可在任意线程调用
 */
public class ToastUtil {

	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void showToast(final String text) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Context context = Application.getContext(null);
				if (context != null) {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 自定义样式的吐司
	 * @param duration Toast.LENGTH_SHORT / LENGTH_LONG
	 * @param gravity 显示位置，如 Gravity.CENTER
	 * @param bgColor 背景颜色
	 * @param textColor 文字颜色
	 * @param imgRes 文字左侧的图标，-1 表示没有
	 */
	public static void myselfToast(Context context, final String text, final int duration,
			final int gravity, final int bgColor, final int textColor, final int imgRes) {
		// Only the application context is captured, so the posted Runnable keeps no reference to
		// the caller's context.
		final Context appContext = context.getApplicationContext();
		runOnMain(new Runnable() {
			@Override
			public void run() {
				float density = appContext.getResources().getDisplayMetrics().density;
				// Sizes are in dp scaled by density, e.g. a density of 2.0 gives 32 px side
				// padding, 20 px vertical padding and a 12 px corner radius.
				int padH = (int) (16 * density);
				int padV = (int) (10 * density);
				TextView textView = new TextView(appContext);
				textView.setText(text);
				textView.setTextColor(textColor);
				textView.setTextSize(15);
				textView.setPadding(padH, padV, padH, padV);
				GradientDrawable bg = new GradientDrawable();
				bg.setColor(bgColor);
				bg.setCornerRadius(6 * density);
				textView.setBackgroundDrawable(bg);
				// Any value of 0 or less, such as -1, leaves the text without an icon.
				if (imgRes > 0) {
					textView.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
					textView.setCompoundDrawablePadding(padV);
				}
				Toast toast = new Toast(appContext);
				toast.setDuration(duration);
				toast.setGravity(gravity, 0, 0);
				toast.setView(textView);
				toast.show();
			}
		});
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}
}
