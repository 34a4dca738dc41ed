/*
 * A Dialog built from R.layout.dialog_custom with a title, a message and two buttons. Each button
 * dismisses the dialog and then calls the listener stored by setOnPositiveListener or
 * setOnNegativeListener. The listener is read at click time, so it can be set after construction.
 * setOnStopActivity covers the cancel path instead.
 */
package com.velrimex.smartdoor.kehu.xwutils.paypal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

/**
 * 带标题图标、提示文字和确定/取消两个按钮的对话框（微信支付结果提示）
 */
public class CustomDialog extends Dialog {

	/** 对话框被返回键或点外面关掉时回调，调用方借此结束界面 */
	public interface onStopActivity {
		void onEndActivity();
	}

	TextView dialog_title, dialog_message;
	Button dialog_positive, dialog_negative;
	View.OnClickListener positiveListener, negativeListener;

	public CustomDialog(Context context) {
		super(context);
		// The window feature must be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_message = (TextView) findViewById(R.id.dialog_message);
		dialog_positive = (Button) findViewById(R.id.dialog_positive);
		dialog_negative = (Button) findViewById(R.id.dialog_negative);
		dialog_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the button simply closes the dialog.
				dismiss();
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
			}
		});
		dialog_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
			}
		});
	}

	/**
	 * This String overload sets the layout's TextView; a call with a CharSequence argument goes to
	 * Dialog.setTitle instead.
	 */
	public void setTitle(String title) {
		dialog_title.setText(title);
	}

	/** 标题左边的图标，需先 setBounds */
	public void setTitleLeftIcon(Drawable icon) {
		dialog_title.setCompoundDrawables(icon, null, null, null);
	}

	public void setMessage(String message) {
		dialog_message.setText(message);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeListener = listener;
	}

	public void setOnStopActivity(final onStopActivity stop) {
		// This replaces any earlier cancel listener. The two buttons dismiss rather than cancel,
		// so they never trigger it.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				stop.onEndActivity();
			}
		});
	}
}
