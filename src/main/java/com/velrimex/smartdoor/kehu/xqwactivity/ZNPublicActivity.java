/*
 * Shows the smart public-services menu as a list with no rows, whose header holds an image
 * carousel and four image buttons. initData reads the screen width and inflates the header. It
 * sizes and wires the buttons, attaches the header to the list and, when online, fills the
 * carousel with four bundled drawables and starts it scrolling. The buttons open video monitoring,
 * door access, a generic info page for elevator control and parking. Refresh and load-more are
 * turned off and their callbacks are empty.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ZNPublicListAdapter;
import com.velrimex.smartdoor.kehu.xwbannerviewpager.BannerManager;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ZNPublicListInfo;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyViewPager;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_znpublic)
public class ZNPublicActivity extends BaseActivity implements android.view.View.OnClickListener,XListView.XListViewListener{

	/*顶部标题栏*/
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	/*主显示列表*/
	@ViewInject(R.id.home_list)
	XListView home_list;
	/**
	 * Built over an empty list, so only the header is ever visible.
	 */
	ZNPublicListAdapter adapter;
	
	/**首页头部控件**/
	MyViewPager carousel_banner;
	LinearLayout linearlayout_focus;//显示banner 位置的 圆点
	
	BannerManager bmanager;
	public static final int BANNERAUTOONETIME = 2500;		/*首页轮播图，图片切换时间*/
	
	/**适配屏幕分辨率 **/
	int screenWidth = 0;
	/**
	 * Static, so every instance shares it; it is the height-to-width ratio for the header buttons,
	 * and 1 makes them square.
	 */
	public static float proportion=1f;
	
	/*头部布局*/
	private View headerView;
	/*按钮控件，7为内容间隔*/
	ImageView btn_znszjk,btn_znmj,btn_zndtkz,btn_zntcc;
	/**
	 * Width of one button in a two-column row, minus a 7-pixel gap.
	 */
	float trueWide;
	
	private static final int SUCCESS=1;
	
	
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能公共", -1, null, null, listener);
		DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The subtraction and halving use integers before the float is stored: a 1080-pixel screen
        // gives (1080-7)/2 = 536, not 536.5.
        trueWide=(screenWidth-7)/2;
		
		List<ZNPublicListInfo> listStr=new ArrayList<ZNPublicListInfo>();
		
		adapter=new ZNPublicListAdapter(this, listStr);
		headerView = LayoutInflater.from(this).inflate(R.layout.zhinpublic_head, null);
		carousel_banner = (MyViewPager)headerView.findViewById(R.id.carousel_banner);
		linearlayout_focus=(LinearLayout) headerView.findViewById(R.id.ll_focus_indicator_container);
		
		// Must run after screenWidth and trueWide are set, because setButImgViewHigth reads them,
		// and before setHeaderLisen, which needs the button fields.
		findheaderIds();
		setHeaderLisen();
		
		home_list.setAdapter(adapter);
		// Built only after the header's pager and dot container have been looked up, since it is
		// given both.
		bmanager=new BannerManager(this, carousel_banner, linearlayout_focus);
		
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(false);
		home_list.setPullLoadEnable(false);
		home_list.addHeaderView(headerView);
		
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			/**手动添加轮播图片**/
			disposeLUBOSList();
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	/**
	 * A message with what 1 stops the list's refresh animation and what 2 stops its load-more
	 * animation.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				home_list.stopRefresh();
				break;
			case 2:
				home_list.stopLoadMore();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 设置高度
	 * @param v
	 */
	private void setButImgViewHigth(ImageView v){
		// Leaves the layout height unchanged if the width is still 0 or the ratio is 0; otherwise,
		// with ratio 1 and trueWide 536, the height becomes 536 pixels.
		if(screenWidth!=0&&proportion!=0){
	 		android.view.ViewGroup.LayoutParams para;
		    para = v.getLayoutParams();
		    para.height =(int)(proportion*trueWide);  //伸缩后的高度
		    v.setLayoutParams(para);
		}
	}
	
	
	/*顶部title点击实现*/
	View.OnClickListener listener=new View.OnClickListener() {
		@SuppressLint("NewApi")
		public void onClick(View view) {
		switch (view.getId()) {
		  case R.id.imgLeft:
		  case R.id.imgLeftmode:
			ZNPublicActivity.this.finish();
		    break;
		default:
		    break;
		}
	  }
	};
	
	
	private void findheaderIds(){
		btn_znszjk=(ImageView) headerView.findViewById(R.id.btn_znszjk);
		btn_znmj=(ImageView) headerView.findViewById(R.id.btn_znmj);
		btn_zndtkz=(ImageView) headerView.findViewById(R.id.btn_zndtkz);
		btn_zntcc=(ImageView) headerView.findViewById(R.id.btn_zntcc);
		
		setButImgViewHigth(btn_znszjk);
		setButImgViewHigth(btn_znmj);
		setButImgViewHigth(btn_zndtkz);
		setButImgViewHigth(btn_zntcc);
	}

	private void setHeaderLisen(){
		btn_znszjk.setOnClickListener(this);
		btn_znmj.setOnClickListener(this);
		btn_zndtkz.setOnClickListener(this);
		btn_zntcc.setOnClickListener(this);
	}
	
	private void disposeLUBOSList(){
		ArrayList<DetailsImgBannerInfo> LunBosInfoList=new ArrayList<DetailsImgBannerInfo>();
		// Each item takes a bundled drawable id, so the carousel needs no downloads.
		DetailsImgBannerInfo lb_List1=new DetailsImgBannerInfo(null, R.drawable.lounbosone);
		DetailsImgBannerInfo lb_List2=new DetailsImgBannerInfo(null, R.drawable.lounbostwo);
		DetailsImgBannerInfo lb_List3=new DetailsImgBannerInfo(null, R.drawable.lounbosthree);
		DetailsImgBannerInfo lb_List4=new DetailsImgBannerInfo(null, R.drawable.lounbosfour);
		LunBosInfoList.add(lb_List1);
		LunBosInfoList.add(lb_List2);
		LunBosInfoList.add(lb_List3);
		LunBosInfoList.add(lb_List4);
		/*轮播*/
		bmanager.overAutoMove();
		bmanager.updataLists(LunBosInfoList, true);
		bmanager.showViewPager();
		// Starts with 2000 as the first argument and BANNERAUTOONETIME as the second.
		bmanager.startAutoMove(2000, BANNERAUTOONETIME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*智能视频监控*/
		case R.id.btn_znszjk:
			startingActivity(MonitorActivity.class);
			break;
		/*智能门禁*/
		case R.id.btn_znmj:
			startingActivity(ZNMenJinActivity.class);
			break;
		/*智能电梯控制*/
		case R.id.btn_zndtkz:
			// Opens the generic page with a title and a body text passed as two key/value extras.
			startingActivitys(NomalThinksActivity.class,"NOMALTITLE","智能电梯控制","NOMALCONTENT","暂无相关数据");
			break;
	   /*智能停车场*/
		case R.id.btn_zntcc:
			startingActivity(ZNParkCarActivity.class);
			break;
		default:
			break;
		}
	}
	


	/** 注册点击事件**/
	@OnClick({})
	public void onClicks(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * Empty because pull-to-refresh was turned off in initData.
	 */
	@Override
	public void onListViewRefresh(XListView listView) {

	}
	@Override
	public void onListViewLoadMore(XListView listView) {
		
	}
	

}
