/*
 * Shows an inflated layout as a floating, draggable button in a window added through
 * WindowManager. The constructor records the screen size, showFoltButton inflates the layout and
 * finds the Button, and createView adds the window and attaches the touch and click listeners;
 * dismssFoltButton removes the window again. During a drag, the touch listener keeps the latest
 * raw finger position in x and y, and updateViewPosition moves the window so the finger keeps its
 * grab offset inside the button. Taps reach the FoltButtonClick callback set through
 * setFoltButtonClick.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.velrimex.library.Application;

/**
 * 全局按钮引用包
 *
 */
public class FullFoltButton {
	private View ballView;
	private Button floatImage;
	public WindowManager wm = null;
	public LayoutParams ballWmParams = null;
	private float mTouchStartX;
	private float mTouchStartY;
	private float x;
	private float y;
	private boolean ismoving = false;
	public int screenWidth;
	public int screenHeight;
	public Activity activity;
	public FoltButtonClick foltbuttonclick;
	/**
	 * createView declares locals with the same names, so the window's start position comes from
	 * the display size and not from these two fields.
	 */
	public FullFoltButton(Activity activity){
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	    screenHeight = dm.heightPixels;
	}
	
	/**
	 * 在加载完界面调用
	 * @param layoutID
	 * @param imgID
	 */
	public void showFoltButton(int layoutID,int imgID){
		ballView = LayoutInflater.from(activity).inflate(layoutID, null); 
		floatImage = (Button) ballView.findViewById(imgID);
        createView();
	}
	
	/**
	 * 在finish时调用
	 */
	public void dismssFoltButton(){
		// Returns early if the button was never shown or was already removed, so calling this
		// twice does nothing.
		if(ballView == null || wm == null){
			return;
		}
		wm.removeView(ballView);
		ballView = null;
		wm = null;
	}
	
	public void setFoltButtonClick(FoltButtonClick foltbuttonclick){
		this.foltbuttonclick = foltbuttonclick;
	}
	
	
	private void createView(){
        wm=(WindowManager)activity.getApplicationContext().getSystemService(activity.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // The fields below are set on whatever object getMywmParams returns, and later drags
        // change its x and y.
        ballWmParams = ((Application)activity.getApplication()).getMywmParams();
        ballWmParams.type = LayoutParams.TYPE_PHONE; 
        ballWmParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;  //这个设置成可以与新界面的操作
        ballWmParams.gravity = Gravity.LEFT | Gravity.TOP;  
        // With LEFT|TOP gravity, the full display width and height ask for the bottom-right
        // corner.
        ballWmParams.x = screenWidth;  
        ballWmParams.y = screenHeight;
        ballWmParams.width = LayoutParams.WRAP_CONTENT;
        ballWmParams.height = LayoutParams.WRAP_CONTENT;
        ballWmParams.format = PixelFormat.RGBA_8888; 
        wm.addView(ballView, ballWmParams);
		floatImage.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Read on every action, so updateViewPosition always works from the newest raw
                // point.
                x = event.getRawX();
                y = event.getRawY()-25;   //25是系统状态栏的高度
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    	ismoving = false;
                    	oldX = event.getRawX();
                        oldY = event.getRawY();
                        // The touch point inside the button is the grab offset subtracted on each
                        // move.
                        mTouchStartX =  (int) event.getX(); //getX是相对起始位置的差量
                         mTouchStartY =(int) event.getY();

                         break;
                    case MotionEvent.ACTION_MOVE:
                    	ismoving = true;
                        updateViewPosition();
                        break;

                    case MotionEvent.ACTION_UP:
                         // Clearing the offsets here means a stray update before the next DOWN
                         // would place the window's corner at the finger.
                         mTouchStartX=mTouchStartY=0;
                         float newX = event.getRawX();
                         float newY = event.getRawY();
                         // Movement under 2 px on both axes counts as a tap. Without a drag the touch
                         // goes on to the button, whose click listener calls back instead.
                         if(ismoving && Math.abs(oldX-newX)<2&& Math.abs(oldY-newY)<2 && foltbuttonclick != null){
                        	 foltbuttonclick.click(v, ballWmParams);
                         }
                         break;
                }
                // True only once a MOVE has arrived, so the UP of a drag is consumed and no click
                // follows; before any move it returns false and the Button handles the press and
                // click itself.
                return ismoving==true?true:false;
            }
        });
        floatImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(foltbuttonclick != null){
					foltbuttonclick.click(v, ballWmParams);
				}
			}
		});
	}
	 /**
	  * Raw position at DOWN, compared with the raw position at UP.
	  */
	 float oldX = 0, oldY = 0;
	 public void updateViewPosition(){ 
			 // Example: grabbed at (30, 20) inside the button with the finger at raw (500, 825); y
			 // becomes 800, so the window moves to (470, 780).
			 ballWmParams.x=(int) (x-mTouchStartX);   
			 ballWmParams.y=(int) (y-mTouchStartY);  
	     wm.updateViewLayout(ballView, ballWmParams); 
	 }
	 
	 /**
	  * The callback gets the window params along with the view, so it can read where the button
	  * currently sits.
	  */
	 public interface FoltButtonClick{
		 public void click(View v,LayoutParams ballWmParams);
	 }
}
