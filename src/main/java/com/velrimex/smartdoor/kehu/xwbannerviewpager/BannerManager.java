/*
 * Runs an image banner: a MyViewPager fed by a MyBannerAdapter, plus one dot ImageView per entry
 * of imgInFoList in a LinearLayout. Each data change goes to the adapter first, then to
 * imgInFoList, and then the dots are rebuilt from imgInFoList. showViewPager must run once to
 * attach the adapter and the listener that lights the selected dot. startAutoMove schedules a
 * Timer whose task posts to mHandler, which moves the pager one page forward and wraps to the
 * start; overAutoMove stops it.
 */
package com.velrimex.smartdoor.kehu.xwbannerviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwview.MyViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**<br/>布局封装管理：主要是封装了顶部可以自动轮播的广告栏
 */
public class BannerManager {
	/**
	 * The four-argument constructor shares this object with the adapter, while the three-argument
	 * one keeps a separate list; addList tells the two cases apart by identity.
	 */
	public ArrayList<DetailsImgBannerInfo> imgInFoList;
	public ArrayList<ImageView> portImg;
	public final int RESID_NOMAL=R.drawable.dianhusis;
	public final int RESID_HAVE=R.drawable.ic_focus_select;
	public final int HANDERTYPE=100;
	public MyViewPager viewPager;
	public LinearLayout linear_layout;
	public Context mContext;
	
	MyBannerAdapter adapter;
	//定时轮播使用的参数
	public TimerTask task=null;
	public Timer timer=null;

	//用来设置轮播（广告自动滚动）的事件
	@SuppressLint("HandlerLeak")
	private final Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDERTYPE:
				int num=viewPager.getCurrentItem();
				// With three images, item 0 goes to 1, item 1 goes to 2, and item 2, the last,
				// goes back to 0.
				if(num!=imgInFoList.size()-1){
					num++;
					viewPager.setCurrentItem(num);
				}else{
					viewPager.setCurrentItem(0);
				}
				break;

			default:
				break;
			}
		}
	};

	public BannerManager(Context context,MyViewPager viewPager,LinearLayout linear) {
		this.mContext=context;
		this.viewPager=viewPager;
		this.linear_layout=linear;
		imgInFoList=new ArrayList<DetailsImgBannerInfo>();
		adapter=new MyBannerAdapter(mContext);
	}

	public BannerManager(Context context,MyViewPager viewPager,LinearLayout linear,ArrayList<DetailsImgBannerInfo> imgList) {
		this.mContext=context;
		this.viewPager=viewPager;
		this.linear_layout=linear;
		this.imgInFoList=imgList;
		adapter=new MyBannerAdapter(mContext, imgList, null);
	}

	//进行ViewPager界面的显示、重新刷新显示、清空界面等操作
	public void showViewPager(){
		viewPager.setAdapter(adapter);
		InitFocusIndicatorContainer();
		if(portImg!=null&&portImg.size()>0)
			portImg.get(0).setImageResource(RESID_HAVE);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The loop runs over imgInFoList but indexes portImg. Every list change in this
				// class rebuilds the dots from imgInFoList, which keeps both at the same size.
				for(int i=0;i<imgInFoList.size();i++){
					if (arg0 == i) {
						portImg.get(i).setImageResource(RESID_HAVE);
					} else {
						portImg.get(i).setImageResource(RESID_NOMAL);
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	//修改更新ViewPage的数据（全部修改）
	public void updataLists(ArrayList<DetailsImgBannerInfo> list,boolean refresh){
		adapter.updataLists(list, refresh);
		imgInFoList.clear();
		imgInFoList.addAll(list);
		InitFocusIndicatorContainer();
	}

	//清空ViewPage的数据
	public void clear(boolean refresh){
		adapter.clear(refresh);
		imgInFoList.clear();
		InitFocusIndicatorContainer();
	}

	//添加更新ViewPage的界面
	public void addList(ArrayList<DetailsImgBannerInfo> list,boolean refresh){
		adapter.addList(list, refresh);
		// 与适配器共用同一个列表时，数据已经添加过了
		if(imgInFoList!=adapter.imgInfoLists)
			imgInFoList.addAll(list);
		InitFocusIndicatorContainer();
	}

	//开始轮播广告栏
	public void startAutoMove(long delay,long period){
		// A second call while the banner is running changes nothing, so the delay and period from
		// the first call stay in force.
		if(task==null){
			task=new TimerTask() {
				public void run() {
					mHandler.sendEmptyMessage(HANDERTYPE);
				}
			};
		}
		if(timer==null){
			timer = new Timer();
			timer.schedule(task, delay,period);
		}
	}
	
	//结束轮播广告栏
	public void overAutoMove(){
		// Both fields are reset because a cancelled TimerTask cannot be scheduled again; the next
		// startAutoMove builds a new task and a new timer.
		if(timer!=null){
			timer.cancel();
			timer.purge();
			timer=null;
		}
		if(task!=null){
			task.cancel();
			task=null;
		}
	}

	//初始化轮播框图片
	private void InitFocusIndicatorContainer() {
		portImg=new ArrayList<ImageView>();
		portImg.clear();
		linear_layout.removeAllViews();
		for (int i = 0; i < imgInFoList.size(); i++) {
			ImageView dot = new ImageView(mContext);
			dot.setId(i);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			dot.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
			dot.setPadding(5, 5, 5, 5);
			dot.setImageResource(RESID_NOMAL);
			portImg.add(dot);
			linear_layout.addView(dot);
		}
	}
}
