/*
 * Holds two dialog helpers. The instance part inflates popupwindow_layout once per MyDialog and
 * looks up its views; each show method makes one section of that layout visible, sizes the root to
 * dialogWidth by dialogHeight, fills in text and listeners, and showDialog wraps the same view in
 * a new AlertDialog. The style setters change the views directly, while size changes apply at the
 * next show call. The static part builds standard AlertDialogs and keeps the latest one in the
 * static alertDialog, dismissing the previous one first.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

/**
 *自己定义的
 *
 */
public class MyDialog<T> {
	AlertDialog alertdialog; 
	View dialogView; 
	public Context context;
	/**
	 * Read each time showDialog runs, so a change after a dialog is shown affects only later
	 * shows.
	 */
	public boolean cancelable = true;
	/**
	 * Defaults for the two-size fields; the one-argument constructor overwrites both in
	 * getScreenWidth.
	 */
	public  int dialogWidth = 400;
	public  int dialogHeight = 350;
	public Activity activity;
	AlertDialog.Builder builder;
	
	public static final int DIALOGIMG = R.id.powindow_imges;
	public static final int BUTTONLEFT = R.id.powindow_buttonleft;
	public static final int BUTTONCENTER = R.id.powindow_buttoncenter;
	public static final int BUTTONRIGHT = R.id.powindow_buttonright;
	public static final int DIALOGTEXTLEFT = R.id.powindow_textleft;
	public static final int DIALOGTEXTRIGHT = R.id.powindow_textright;
	public static final  int  BACKGROUDNO = -1;
	public static final float  NOTEXTSIZE = -1;
	
	ImageView powindow_imges;
	TextView powindow_textleft;
	TextView powindow_textright;
	RelativeLayout havelistview_relative;
	RelativeLayout havebutton_relative;
	RelativeLayout haveimges_relative;
	
	RelativeLayout notificationtext_relati;
	TextView powindow_headtitle;
	TextView powindow_notification;
	View lang;
	Button powindow_buttonleft;
	Button powindow_buttoncenter;
	Button powindow_buttonright;
	

	/**
	 * setRelaWidthHeight runs before getScreenWidth, so the root first gets the 400 by 350
	 * defaults; the size chosen from the screen applies once a show method calls
	 * setRelaWidthHeight again.
	 */
	public MyDialog(Context context){
		this.context = context;
		if(context instanceof Activity){
			activity = (Activity)context;
		}
		builder = new AlertDialog.Builder(this.context);
		dialogView = LayoutInflater.from(this.context).inflate(R.layout.popupwindow_layout, null); // 得到加载view
		setRelaWidthHeight();
		findViewIds();
		getScreenWidth();
	}
	
	/**
	 * Keeps the caller's size and skips getScreenWidth; the root layout takes that size at the
	 * first show call.
	 */
	public MyDialog(Context context,int dialogWidth,int dialogHeight){
		this.context = context;
		this.dialogWidth = dialogWidth;
		this.dialogHeight = dialogHeight;
		if(context instanceof Activity){
			activity = (Activity)context;
		}
		builder = new AlertDialog.Builder(this.context);
		dialogView = LayoutInflater.from(this.context).inflate(R.layout.popupwindow_layout, null); // 得到加载view
		findViewIds();		
	}
	
	
	/**
	 * Maps screen width in pixels to a fixed dialog size: for example 500 gives 400 by 350, 720
	 * gives 750 by 650, and 1080 gives 950 by 830. Values are raw pixels and are not scaled by
	 * density.
	 */
	private void getScreenWidth(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    int screenWidth = dm.widthPixels;
	    if(screenWidth<=500){   // 480 480  400 350
	    	dialogWidth = 400;
			dialogHeight = 350;
	    }else if(screenWidth>500 && screenWidth<=730){ // 540 960  600 550；
	    	dialogWidth = 600;
			dialogHeight = 550;
	    }else if(screenWidth>730 && screenWidth<=1100){  //720 1280 750 650
	    	dialogWidth = 750;
			dialogHeight = 650;
	    }else{  //1080 1920 950 830
	    	dialogWidth = 950;
			dialogHeight = 830;
	    }
	}
	
	
	/**
	 * 带三个选项的按钮对话框
	 * @param headtitle  主标题  没有为null
	 * @param buttonleft   按钮为null隐藏
	 * @param buttoncenter
	 * @param buttonright
	 */
	public void showHaveButtonDialog(String headtitle,String notification,String buttonleft, String buttoncenter, String buttonright,View.OnClickListener listener){
		// Only the button section stays visible; the list and image sections are hidden in case an
		// earlier call showed them.
		havelistview_relative.setVisibility(View.GONE);
		haveimges_relative.setVisibility(View.GONE);
		havebutton_relative.setVisibility(View.VISIBLE);
		setRelaWidthHeight();
		
		// A null title or notification leaves the earlier text, so a reused MyDialog shows
		// whatever was set last.
		if(headtitle!=null){
			powindow_headtitle.setText(headtitle);
		}
		if(notification!=null){
			powindow_notification.setText(notification);
		}
		// A null label hides that button completely, so passing only buttonleft and buttonright
		// gives a two-button dialog.
		if (buttonleft != null) {
			powindow_buttonleft.setVisibility(View.VISIBLE);
			powindow_buttonleft.setText(buttonleft);
		} else {
			powindow_buttonleft.setVisibility(View.GONE);
		}
		
		if (buttoncenter != null) {
			powindow_buttoncenter.setVisibility(View.VISIBLE);
			powindow_buttoncenter.setText(buttoncenter);
		} else {
			powindow_buttoncenter.setVisibility(View.GONE);
		}
		
		if (buttonright != null) {
			powindow_buttonright.setVisibility(View.VISIBLE);
			powindow_buttonright.setText(buttonright);
		} else {
			powindow_buttonright.setVisibility(View.GONE);
		}
		
		// The same listener goes on all three buttons, which callers tell apart by view id through
		// BUTTONLEFT, BUTTONCENTER and BUTTONRIGHT; a null listener keeps any listeners set by
		// earlier calls.
		if(listener !=null){
			powindow_buttonleft.setOnClickListener(listener);
			powindow_buttoncenter.setOnClickListener(listener);
			powindow_buttonright.setOnClickListener(listener);
		}
		
		showDialog();
	}
	
	/**
	 * 显示带两个图片选项的对话框
	 * @param bitmap
	 * @param imgResid
	 * @param textleft
	 * @param textright
	 * @param listener
	 */
	public void showHaveImgDialog(Bitmap bitmap,int imgResid,String textleft,String textright,View.OnClickListener listener){
		havelistview_relative.setVisibility(View.GONE);
		havebutton_relative.setVisibility(View.GONE);
		haveimges_relative.setVisibility(View.VISIBLE);
		setRelaWidthHeight();
		// A bitmap takes precedence; when it is null, imgResid must name a valid drawable.
		if(bitmap!=null){
			powindow_imges.setImageBitmap(bitmap);
		}else{
			powindow_imges.setImageResource(imgResid);
		}
		if(textleft!=null){
			powindow_textleft.setText(textleft);
		}
		if(textright!=null){
			powindow_textright.setText(textright);
		}
		if(listener !=null){
			powindow_textleft.setOnClickListener(listener);
			powindow_textright.setOnClickListener(listener);
			powindow_imges.setOnClickListener(listener);
		}
		showDialog();
	}
	
	/**
	 * findViewById gives null for an id missing from the layout, and later calls that use that
	 * field would then throw.
	 */
	private void findViewIds() {
		// 初始化控件   包含资源文件显示几个模块
		havelistview_relative = (RelativeLayout) dialogView.findViewById(R.id.havelistview_relative);
		havebutton_relative = (RelativeLayout) dialogView.findViewById(R.id.havebutton_relative);
		haveimges_relative = (RelativeLayout) dialogView.findViewById(R.id.haveimges_relative);
		//显示图片显示对话框的控件
		powindow_imges = (ImageView) dialogView.findViewById(R.id.powindow_imges);
		powindow_textleft = (TextView) dialogView.findViewById(R.id.powindow_textleft);
		powindow_textright = (TextView) dialogView.findViewById(R.id.powindow_textright);
		
		//显示标题和提示文字的控件
		notificationtext_relati = (RelativeLayout) dialogView.findViewById(R.id.notificationtext_relati);
		powindow_headtitle = (TextView) dialogView.findViewById(R.id.powindow_headtitle);
		powindow_notification = (TextView) dialogView.findViewById(R.id.powindow_notification);
		lang = dialogView.findViewById(R.id.lang);
		
		//显示添加按钮对话框的控件
		powindow_buttonleft = (Button) dialogView.findViewById(R.id.powindow_buttonleft);
		powindow_buttoncenter = (Button)dialogView.findViewById(R.id.powindow_buttoncenter);
		powindow_buttonright = (Button) dialogView.findViewById(R.id.powindow_buttonright);
	}
	
	/**
	 * index is compared with the view-id constants; any other value, such as BACKGROUDNO, sets the
	 * background of all three buttons.
	 */
	public void setButtonBackgroud(int backgroudId,int index){
		switch (index) {
		case BUTTONLEFT:
			powindow_buttonleft.setBackgroundResource(backgroudId);
			break;
		case BUTTONCENTER:
			powindow_buttoncenter.setBackgroundResource(backgroudId);
			break;
		case BUTTONRIGHT:
			powindow_buttonright.setBackgroundResource(backgroudId);
			break;
		default:
			powindow_buttonleft.setBackgroundResource(backgroudId);
			powindow_buttoncenter.setBackgroundResource(backgroudId);
			powindow_buttonright.setBackgroundResource(backgroudId);
			break;
		}
	}

	/**
	 * Applies the same width and height, in pixels or as MATCH_PARENT or WRAP_CONTENT, to all
	 * three buttons.
	 */
	public void setButtonWH(int width, int height) {
		ViewGroup.LayoutParams buttonleft = powindow_buttonleft.getLayoutParams();
		ViewGroup.LayoutParams buttoncenter = powindow_buttoncenter.getLayoutParams();
		ViewGroup.LayoutParams buttonright = powindow_buttonright.getLayoutParams();

		buttonleft.width = width;
		buttonleft.height = height;

		buttoncenter.width = width;
		buttoncenter.height = height;

		buttonright.width = width;
		buttonright.height = height;

		powindow_buttonleft.setLayoutParams(buttonleft);
		powindow_buttoncenter.setLayoutParams(buttoncenter);
		powindow_buttonright.setLayoutParams(buttonright);
	}
	
	/**
	 * The height is always applied; the background is kept when BACKGROUDNO (-1) is passed.
	 */
	public void setLangStype(int backgroundresId,int height) {
		ViewGroup.LayoutParams para = lang.getLayoutParams();
		para.height = height;
		lang.setLayoutParams(para);
		if(BACKGROUDNO != backgroundresId){
			lang.setBackgroundResource(backgroundresId);
		}
	}
	
	/**
	 * textColor goes through Color.parseColor, for example "#FF0000", which throws
	 * IllegalArgumentException for a string it cannot parse. A size of zero or less, such as
	 * NOTEXTSIZE, keeps the current size; positive values are in sp.
	 */
	public void setHeadTitle(String textColor,float textSize){
		if(textColor != null){
			powindow_headtitle.setTextColor(Color.parseColor(textColor));
		}
		if(textSize>0){
			powindow_headtitle.setTextSize(textSize);
		}
	}
	
	public void setNotifiTitle(String textColor,float textSize){
		if(textColor != null){
			powindow_notification.setTextColor(Color.parseColor(textColor));
		}
		if(textSize > 0){
			powindow_notification.setTextSize(textSize);
		}
	}
	
	
	/**
	 * 
	 * @param backgroudRes   默认为背景为-1
	 * @param text
	 * @param textColor
	 * @param textSize  默认为-1
	 */
	public void setImgDialogTextLeft(int backgroudRes,String text,String textColor,float textSize){
		// Each argument is skipped at its sentinel (BACKGROUDNO, null, or a size of zero or less),
		// so a caller can change one property and leave the others alone.
		if(BACKGROUDNO != backgroudRes){
			powindow_textleft.setBackgroundResource(backgroudRes);
		}
		if(text != null){
			powindow_textleft.setText(text);
		}
		if(textColor != null){
			powindow_textleft.setTextColor(Color.parseColor(textColor));
		}
		
		if(textSize>0){
			powindow_textleft.setTextSize(textSize);
		}
	}
	
	public void setImgDialogTextRight(int backgroudRes,String text,String textColor,float textSize){
		if(BACKGROUDNO != backgroudRes){
			powindow_textright.setBackgroundResource(backgroudRes);
		}
		if(text != null){
			powindow_textright.setText(text);
		}
		if(textColor != null){
			powindow_textright.setTextColor(Color.parseColor(textColor));
		}
		
		if(textSize>0){
			powindow_textright.setTextSize(textSize);
		}
	}
	
	
	/**
	 * 设置默认的高和宽
	 */
	private void setRelaWidthHeight(){
		// Looked up on each call and given the current dialogWidth and dialogHeight, so setter
		// changes take effect here.
		RelativeLayout powindow_relative = (RelativeLayout) dialogView.findViewById(R.id.powindow_relative); // 布局
		ViewGroup.LayoutParams para = powindow_relative.getLayoutParams();
		para.width = dialogWidth;
		para.height = dialogHeight;
		powindow_relative.setLayoutParams(para);
	}

	/**
	 * 显示对话框
	 */
	public void showDialog(){
		// Each call builds a new AlertDialog; alertdialog keeps only the latest, so dismiss closes
		// only that one. The view leaves the previous dialog first.
		if (dialogView.getParent() != null) {
			((ViewGroup) dialogView.getParent()).removeView(dialogView);
		}
		// The builder is reused, so the view and cancelable setting are applied again before each
		// create.
		builder.setView(dialogView);  // 自定义dialog
		builder.setCancelable(cancelable);
		alertdialog = builder.create();
		alertdialog.show();
	}
	

	/**
	 * 取消对话框
	 */
	public void dismiss() {
		// Closes only the dialog from the most recent showDialog call.
		if (alertdialog != null) {
			alertdialog.dismiss(); // 取消对话框
		}
	}
	
	/**
	 * 设置是否可以手动取消对话框，默认是为true
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}

	/**
	 * Takes effect at the next show method, when setRelaWidthHeight runs.
	 */
	public void setDialogWidth(int width){
		this.dialogWidth = width;
	}
	
	public void setDialogHeight(int height){
		this.dialogHeight = height;
	}
	
	
	
	
	
	////////以上是自定义的对话框，以下是系统自带的对话
	
	public static AlertDialog alertDialog;
	/**
	 * Static, so every caller shares one visible dialog.
	 */
	public static AlertDialog.Builder dialogBuilder;

	/**
	 * A null or empty title or message is left out, and a null label leaves out that button.
	 * AlertDialog buttons close the dialog after their listener runs, and a null listener just
	 * closes it.
	 */
	public static void showDialog(Context context, String title, String message, String posButton,
								  String neuButton, String negaButton, DialogInterface.OnClickListener posButtonListener,
								  DialogInterface.OnClickListener neuButtonListener, DialogInterface.OnClickListener negaButtonListener, final boolean cancelable) {
		// Each call starts a new builder on the caller's context, so nothing from an earlier
		// dialog or screen is kept.
		dialogBuilder = new AlertDialog.Builder(context);

		if (title != null && title.length() > 0) {
			dialogBuilder.setTitle(title);
		}

		if (message != null && message.length() > 0) {
			dialogBuilder.setMessage(message);
		}

		dialogBuilder.setCancelable(cancelable);

		if (posButton != null) {
			dialogBuilder.setPositiveButton(posButton, posButtonListener);

		}
		if (neuButton != null) {
			dialogBuilder.setNeutralButton(neuButton, neuButtonListener);

		}
		if (negaButton != null) {
			dialogBuilder.setNegativeButton(negaButton, negaButtonListener);
		}
		// Closes and forgets the previously tracked dialog before this one is shown and tracked.
		dismissDialog();

		alertDialog = dialogBuilder.show();

	}

	/**
	 * Clears only the static builder reference; a dialog already on screen stays there until
	 * dismissDialog.
	 */
	public static void dismissDialogBuilder(){
		dialogBuilder = null;
	}

	/**
	 * 取消对话框
	 */
	public static void dismissDialog() {
		// The reference is cleared even when nothing was showing, so a repeated call is harmless.
		if (alertDialog != null) {
			alertDialog.dismiss(); // 取消对话框
		}
		alertDialog = null;
	}
	/**
	 * 显示 可以在service上面显示的系统对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param posButton
	 * @param negaButton
	 * @param posButtonListener
	 * @param negaButtonListener
	 * @param cancelable
	 */
	public static void showSystemDialog(Context context, String title, String message, String posButton,
								  String negaButton, DialogInterface.OnClickListener posButtonListener,
								  DialogInterface.OnClickListener negaButtonListener,  final boolean cancelable) {
		// A local builder with the same name as the static field, so the static dialogBuilder is
		// not changed here.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

		if (title != null && title.length() > 0) {
			dialogBuilder.setTitle(title);
		}

		if (message != null && message.length() > 0) {
			dialogBuilder.setMessage(message);
		}

		dialogBuilder.setCancelable(cancelable);

		if (posButton != null) {
			dialogBuilder.setPositiveButton(posButton, posButtonListener);

		}

		if (negaButton != null) {
			dialogBuilder.setNegativeButton(negaButton, negaButtonListener);
		}

		dismissDialog();

		alertDialog = dialogBuilder.create();
		// The TYPE_SYSTEM_ALERT window type lets the dialog appear from a non-activity context
		// such as a Service, provided the app holds the SYSTEM_ALERT_WINDOW permission.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// From Android M on, the dialog is created and kept in alertDialog but never shown here,
		// and dismissDialog can still release it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alertDialog.show();
		}
	}
}
