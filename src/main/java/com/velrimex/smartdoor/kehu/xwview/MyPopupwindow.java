/*
 * Wraps a PopupWindow around one inflated layout that holds three alternative panels: an image
 * with two text labels, a title and message with up to three buttons, or a list with pull actions
 * turned off. Each show method makes exactly one panel visible, fills its views and then calls
 * showPopupWindow. That method closes any showing window, places it relative to parent according
 * to atParent (or centres it when parent is null) and dims the host Activity. The constructor
 * computes the size first, then applies it to the root panel and builds the PopupWindow, so later
 * size changes must update both. Dimming is undone in onDismiss, and it has effect only when the
 * context is an Activity.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

public class MyPopupwindow<T> implements PopupWindow.OnDismissListener {

	/**
	 * showPopAtParent switches on the four ATPARENT values. ATCENTER (100), like any other value,
	 * falls to the default case and centres the window.
	 */
	public static final int ATCENTER = 100;
	public static final int ATPARENT_LEFT = 10;
	public static final int ATPARENT_RIGHT = 20;
	public static final int ATPARENT_TOP = 30;
	public static final int ATPARENT_DOWN = 40;

	/**
	 * Placeholder values; the constructor always replaces them through getScreenWidth.
	 */
	public int windowWidth = 700;
	public int windowHeight = 1000;
	/** atParent_DOWN 模式下，PopupWindow左下角点与父的偏移位置 **/
	public int atParentDown_Xspace = 2, atParentDown_Yspace = 2;

	/**
	 * When true, showing the window sets the host Activity window's alpha to Backgroud_Gray; for
	 * example, 0.5 draws it at half opacity.
	 */
	public boolean haveBackgroud_Gray = true;
	public float Backgroud_Gray = 0.5f;

	PopupWindow popupWindow;
	public Context context;
	View windowView;
	public Activity activity;


	View parent;
	int atParent;

	RelativeLayout havelistview_relative;
	RelativeLayout havebutton_relative;
	RelativeLayout haveimges_relative;

	TextView powindow_headtitle;
	Button powindow_buttonleft;
	Button powindow_buttoncenter;
	Button powindow_buttonright;
	TextView powindow_notification;
	
	ImageView powindow_imges;
	TextView powindow_textleft;
	TextView powindow_textright;

	XListView window_list;
	MyBaseAdapter<T> adapter;

	/**
	 * A null parent makes every show centre the window; atParent is read only when parent is
	 * non-null.
	 */
	public MyPopupwindow(Context context, View parent, int atParent) {
		this.context = context;
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
		this.parent = parent;
		this.atParent = atParent;
		windowView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_layout, null);
		// The order matters: setRelaWidthHeight and setpopupWindow both read windowWidth and
		// windowHeight, so the tier must be chosen first.
		getScreenWidth();
		setRelaWidthHeight();
		setpopupWindow();
	}

	/**
	 * Chooses a size tier from the screen width in pixels, for example 500 gives 360x500, 720
	 * gives 560x800, 1080 gives 700x1000 and 1440 gives 900x1300.
	 */
	private void getScreenWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;

		if (screenWidth <= 500) {
			windowWidth = 360;
			windowHeight = 500;
		} else if (screenWidth > 500 && screenWidth <= 730) {
			windowWidth = 560;
			windowHeight = 800;
		} else if (screenWidth > 730 && screenWidth <= 1100) {
			windowWidth = 700;
			windowHeight = 1000;
		} else {
			windowWidth = 900;
			windowHeight = 1300;
		}
	}

	/**
	 * Makes the inner root panel the same size as the PopupWindow, so the content fills the window
	 * exactly.
	 */
	public void setRelaWidthHeight() {
		RelativeLayout powindow_relative = (RelativeLayout) windowView
				.findViewById(R.id.powindow_relative);
		ViewGroup.LayoutParams para;
		para = powindow_relative.getLayoutParams();
		para.width = windowWidth;
		para.height = windowHeight;
		powindow_relative.setLayoutParams(para);
	}

	public void setpopupWindow() {
		popupWindow = new PopupWindow(windowView, windowWidth, windowHeight);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 设置可以点击外部关闭PopupWindow ,不设置点击外部区域则不能关闭PopupWindow
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set because, on older platform versions, a PopupWindow with
		// none ignores outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Makes onDismiss run on every dismissal, including an outside tap, so the dimming is
		// undone.
		popupWindow.setOnDismissListener(this);
	}
	
	/**
	 * PopupWindow中只有带图片的layout
	 * @param pictrue 图片，为空时使用 resouceImgId
	 * @param resouceImgId 图片资源id
	 * @param leftText  左侧文字 提示
	 * @param rightText 右侧文字提示
	 * @param click 各文字提示控件的监听
	 */
	public void showHaveImagesWindow(Bitmap pictrue ,int resouceImgId, String leftText, String rightText, View.OnClickListener click) {
		havelistview_relative = (RelativeLayout) windowView.findViewById(R.id.havelistview_relative);
		havebutton_relative = (RelativeLayout) windowView.findViewById(R.id.havebutton_relative);
		haveimges_relative = (RelativeLayout) windowView.findViewById(R.id.haveimges_relative);
		havelistview_relative.setVisibility(View.GONE);
		havebutton_relative.setVisibility(View.GONE);
		haveimges_relative.setVisibility(View.VISIBLE);
		
		powindow_imges = (ImageView) windowView.findViewById(R.id.powindow_imges);
		powindow_textleft= (TextView) windowView.findViewById(R.id.powindow_textleft);
		powindow_textright= (TextView) windowView.findViewById(R.id.powindow_textright);
		
		// A non-null bitmap takes precedence; resouceImgId is used only when pictrue is null.
		if (pictrue != null ) {
			powindow_imges.setImageBitmap(pictrue);
		}else {
			powindow_imges.setImageResource(resouceImgId);
		}
		
		// A null text leaves whatever the label showed before, instead of clearing it.
		if (leftText != null) {
			powindow_textleft.setText(leftText);
		}
		if (rightText != null) {
			powindow_textright.setText(rightText);
		}
		
		// Both labels share one listener, so the listener must tell them apart by view id.
		if (click != null ) {
			powindow_textleft.setOnClickListener(click);
			powindow_textright.setOnClickListener(click);
		}
		showPopupWindow();
	}

	/**
	 * PopupWindow中只有带按钮的layout
	 * @param headtitle  开头文字 提示
	 * @param notification  明细内容
	 * @param leftText  左侧文字 提示
	 * @param centerText  中间文字提示
	 * @param rightText 右侧文字提示
	 * @param click 各文字提示控件的监听
	 */
	public void showHaveButtonWindow(String headtitle,String notification,String leftText ,
			String centerText, String rightText, View.OnClickListener click) {
		havelistview_relative = (RelativeLayout) windowView
				.findViewById(R.id.havelistview_relative);
		havebutton_relative = (RelativeLayout) windowView
				.findViewById(R.id.havebutton_relative);
		haveimges_relative = (RelativeLayout) windowView
				.findViewById(R.id.haveimges_relative);
		havelistview_relative.setVisibility(View.GONE);
		havebutton_relative.setVisibility(View.VISIBLE);
		haveimges_relative.setVisibility(View.GONE);
		powindow_headtitle = (TextView) windowView
				.findViewById(R.id.powindow_headtitle);
		powindow_notification = (TextView) windowView
				.findViewById(R.id.powindow_notification);
		powindow_buttonleft = (Button) windowView
				.findViewById(R.id.powindow_buttonleft);
		powindow_buttoncenter = (Button) windowView
				.findViewById(R.id.powindow_buttoncenter);
		powindow_buttonright = (Button) windowView
				.findViewById(R.id.powindow_buttonright);

		// Null title or message texts keep their earlier content, but a null button text hides
		// that button, so passing three nulls shows no buttons.
		if (headtitle != null) {
			powindow_headtitle.setText(headtitle);
		}
		if (notification != null) {
			powindow_notification.setText(notification);
		}
		if (leftText != null) {
			powindow_buttonleft.setVisibility(View.VISIBLE);
			powindow_buttonleft.setText(leftText);
		} else {
			powindow_buttonleft.setVisibility(View.GONE);
		}

		if (centerText != null) {
			powindow_buttoncenter.setVisibility(View.VISIBLE);
			powindow_buttoncenter.setText(centerText);
		} else {
			powindow_buttoncenter.setVisibility(View.GONE);
		}
		if (rightText != null) {
			powindow_buttonright.setVisibility(View.VISIBLE);
			powindow_buttonright.setText(rightText);
		} else {
			powindow_buttonright.setVisibility(View.GONE);
		}
		// All three buttons get the same listener; a null listener keeps any listeners set
		// earlier.
		if (click != null) {
			powindow_buttonleft.setOnClickListener(click);
			powindow_buttoncenter.setOnClickListener(click);
			powindow_buttonright.setOnClickListener(click);
		}
		showPopupWindow();
	}
	
	/**
	 * PopupWindow中只有带listview的layout
	 * @param adapter  popupwindow中列表的数据与adapter
	 * @param listener adapter的监听器
	 */
	public void showHaveListViewWindow(MyBaseAdapter<T> adapter,
			AdapterView.OnItemClickListener listener) {
		// The adapter is kept for getWindowListViewAdapter; a null adapter leaves the list's
		// previous adapter in place.
		this.adapter = adapter;
		havelistview_relative = (RelativeLayout) windowView
				.findViewById(R.id.havelistview_relative);
		havebutton_relative = (RelativeLayout) windowView
				.findViewById(R.id.havebutton_relative);
		haveimges_relative = (RelativeLayout) windowView
				.findViewById(R.id.haveimges_relative);
		havelistview_relative.setVisibility(View.VISIBLE);
		havebutton_relative.setVisibility(View.GONE);
		haveimges_relative.setVisibility(View.GONE);

		window_list = (XListView) windowView.findViewById(R.id.window_list);
		if (this.adapter != null) {
			window_list.setAdapter(this.adapter);
		}
		if (listener != null) {
			window_list.setOnItemClickListener(listener);
		}
		window_list.setPullRefreshEnable(false);
		window_list.setPullLoadEnable(false);
		showPopupWindow();
	}

	/**
	 * 如果已经显示则先关闭，再显示在指定位置（无父控件时居中）并刷新。
	 */
	public void showPopupWindow() {
		// Showing a PopupWindow that is already showing throws IllegalStateException, so it is
		// closed first; dismiss also restores the alpha before it is dimmed again.
		if (checkWindowHaveShow()) {
			dismiss();
		}
		if (parent != null) {
			showPopAtParent(parent);
		} else {
			showCenterWindow();
		}
		updateWindow();
	}

	public ListView getWindowListView() {
		return window_list;
	}

	public MyBaseAdapter<T> getWindowListViewAdapter() {
		return adapter;
	}

	/**
	 * Positions use screen coordinates of v; for example, with v at (800, 900) and v 100 wide in a
	 * 560x800 window, LEFT gives x=240, RIGHT gives x=900 and TOP gives y=100.
	 */
	public void showPopAtParent(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		switch (atParent) {
		case ATPARENT_LEFT:
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
					- popupWindow.getWidth(), location[1]);
			break;
		case ATPARENT_RIGHT:
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
					+ v.getWidth(), location[1]);
			break;
		case ATPARENT_TOP:
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - popupWindow.getHeight());
			break;
		// The offsets here are measured from the bottom-left corner of v rather than from screen
		// coordinates.
		case ATPARENT_DOWN:
			popupWindow.showAsDropDown(v, atParentDown_Xspace,
					atParentDown_Yspace);
			break;
		default:
			showCenterWindow();
			break;
		}

		// Dimming is applied after the window is shown, for every placement mode.
		if (haveBackgroud_Gray) {
			backgroundAlpha(Backgroud_Gray);
		}
		updateWindow();
	}

	/**
	 * ATPARENT_DOWN 模式下设置相对父控件左下角的偏移位置，并重新显示
	 */
	public void setDownXYspace(int spaceX, int spaceY) {
		// The offsets are stored and, when a parent exists, the window is placed again through
		// showPopAtParent, whatever atParent is.
		atParentDown_Xspace = spaceX;
		atParentDown_Yspace = spaceY;
		if (popupWindow != null && parent != null) {
			showPopAtParent(parent);
		}
	}

	public void showCenterWindow() {
		if (popupWindow != null) {
			// Gravity.CENTER with zero offsets centres the window on the screen; windowView only
			// supplies the anchor view the call needs.
			popupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
			if (haveBackgroud_Gray) {
				backgroundAlpha(Backgroud_Gray);
			}
		}
	}

	public void updateWindow() {
		if (popupWindow != null) {
			popupWindow.update();
		}
	}

	/**
	 * The alpha is restored here and again by onDismiss, which the dismissal triggers.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			backgroundAlpha(1f);
		}
	}

	/**
	 * Both the root panel and the PopupWindow get the new width; PopupWindow applies it on the
	 * next show or update call.
	 */
	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
		setRelaWidthHeight();
		popupWindow.setWidth(windowWidth);
	}

	public int getWindowWidth() {
		return windowWidth;
	}

	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
		setRelaWidthHeight();
		popupWindow.setHeight(windowHeight);
	}

	public int getWindowHeight() {
		return windowHeight;
	}

	public void setBackgroudGray(float backgroudgray) {
		this.Backgroud_Gray = backgroudgray;
	}

	public void setHaveBackgroudGray(boolean haveBackgroudGray) {
		this.haveBackgroud_Gray = haveBackgroudGray;
	}

	/**
	 * Returns false when no PopupWindow exists.
	 */
	public boolean checkWindowHaveShow() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}

	/**
	 * Sets the alpha of the whole Activity window, where 1f is fully opaque; with a non-Activity
	 * context it does nothing.
	 */
	public void backgroundAlpha(float bgAlpha) {
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			activity.getWindow().setAttributes(lp);
		}
	}

	
	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}
}
