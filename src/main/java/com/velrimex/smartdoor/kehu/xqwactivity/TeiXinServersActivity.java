/*
 * Builds a services screen: a list whose header holds an auto-rotating banner and eight shortcut
 * buttons, followed by notices fetched from the server. initData wires the title bar, inflates the
 * header, creates the BannerManager and configures the XListView. Only when the network is up does
 * it fill the banner with four bundled images and post a notice-list request. The HTTP reply
 * reaches handler, which passes the body to disposeData to refresh the adapter. Tapping a notice
 * opens MessgeSystemDetailsActivity with its noticeId, and each header button opens its own
 * screen.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.TeiXinServersListAdapter;
import com.velrimex.smartdoor.kehu.xwbannerviewpager.BannerManager;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.MessageSendInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyViewPager;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_teixinsevers)
public class TeiXinServersActivity extends BaseActivity implements View.OnClickListener,XListView.XListViewListener{

	/**
	 * Milliseconds between banner pages, passed to startAutoMove.
	 */
	public static final int BANNERAUTOONETIME = 2500;// 轮播图的间隔时间
	/**
	 * Message code that makes handler stop the list's refresh indicator.
	 */
	private static final int SUCCESS = 0x0001;
	@ViewInject(R.id.home_list)
	XListView home_list;

	// banner轮播图管理
	BannerManager bmanager;
	TeiXinServersListAdapter adapter;
	// 需要一个HeaderView特殊处理
	private View headerView;
	// 需要一个HeaderView里面用户获取控件的变量
	RadioButton btn_xqxx,btn_yzh,btn_whjj,btn_hwwx,btn_xqgg,btn_ggsy,btn_jjqz,btn_lxwy;
	// 本地keys
	String tokenId = "";

	/**
	 * Replaced by the parsed notices on each successful reply.
	 */
	List<MessageSendInfo> listStr = new ArrayList<MessageSendInfo>();

	// banner轮播
	MyViewPager carousel_banner;
	// 轮播指示器容器
	LinearLayout linearlayout_focus;

	/**
	 * Offset sent as "from" in the notice request, paired with maxNum 5.
	 */
	int fromIndex = 0;

	//新版顶部
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	/**
	 * Title-bar listener: either back image closes the screen.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.imgLeft:
				case R.id.imgLeftmode:
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void initData() {

		initTitleBar(titlebarview,R.drawable.titlebar_back,-1,"贴心服务",-1,null,null,listener);

		// Session token from local storage, sent with the notice request. An empty string is used
		// when none is stored.
		tokenId = DataKeeper.getString(this, "tokenId", "");
		adapter = new TeiXinServersListAdapter(this);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.teixinservers_head, null);

		// The banner views live inside the header, so they must be found before BannerManager is
		// built below.
		carousel_banner = (MyViewPager) headerView.findViewById(R.id.carousel_banner);
		linearlayout_focus = (LinearLayout) headerView.findViewById(R.id.ll_focus_indicator_container);

		findheaderIds();
		setHeaderLisen();

		home_list.setAdapter(adapter);
		// Must exist before disposeLUBOSList runs at the end of initData.
		bmanager = new BannerManager(this, carousel_banner,
				linearlayout_focus);

		home_list.setXListViewListener(this);
		// Both pull gestures are turned off. The list is filled by getNoticeList.
		home_list.setPullRefreshEnable(false);
		home_list.setPullLoadEnable(false);
		// 添加头部
		home_list.addHeaderView(headerView);
		// 点击事件
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int postion, long id) {

				// 列表前有两个头部，点击头部或尾部时不处理
				int index = postion - 2;
				// Example: position 2 gives index 0, the first notice. Positions 0 and 1, and any
				// position past the last notice, return without navigating.
				if (index < 0 || index >= adapter.getList().size()) {
					return;
				}
				// 跳转 传值到详情页
				Intent intent = new Intent();
				intent.setClass(TeiXinServersActivity.this,
						MessgeSystemDetailsActivity.class);
				String ids = adapter.getList().get(index).getNoticeId();
				intent.putExtra("noticeId", ids);
				startIntentActivity(intent);
			}
		});
		// Without a network, neither the banner nor the notices are loaded; only a toast is shown.
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			disposeLUBOSList();
			getNoticeList();
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
	}

	// 头部那八个按钮
	private void findheaderIds() {
		btn_xqxx = (RadioButton) headerView.findViewById(R.id.btn_xqxx);
		btn_yzh = (RadioButton) headerView.findViewById(R.id.btn_yzh);
		btn_whjj = (RadioButton) headerView.findViewById(R.id.btn_whjj);
		btn_hwwx = (RadioButton) headerView.findViewById(R.id.btn_hwwx);
		btn_xqgg = (RadioButton) headerView.findViewById(R.id.btn_xqgg);
		btn_ggsy = (RadioButton) headerView.findViewById(R.id.btn_ggsy);
		btn_jjqz = (RadioButton) headerView.findViewById(R.id.btn_jjqz);
		btn_lxwy = (RadioButton) headerView.findViewById(R.id.btn_lxwy);
	}

	private void setHeaderLisen() {
		btn_xqxx.setOnClickListener(this);
		btn_yzh.setOnClickListener(this);
		btn_whjj.setOnClickListener(this);
		btn_hwwx.setOnClickListener(this);
		btn_xqgg.setOnClickListener(this);
		btn_ggsy.setOnClickListener(this);
		btn_jjqz.setOnClickListener(this);
		btn_lxwy.setOnClickListener(this);
	}

	// banner轮播图
	private void disposeLUBOSList() {
		// Four bundled drawables, each with a null first field, serve as the banner pages.
		ArrayList<DetailsImgBannerInfo> LunBosInfoList = new ArrayList<DetailsImgBannerInfo>();
		// 此处为默认数据
		DetailsImgBannerInfo lb_List1 = new DetailsImgBannerInfo(null,
				R.drawable.lounbosone);
		DetailsImgBannerInfo lb_List2 = new DetailsImgBannerInfo(null,
				R.drawable.lounbostwo);
		DetailsImgBannerInfo lb_List3 = new DetailsImgBannerInfo(null,
				R.drawable.lounbosthree);
		DetailsImgBannerInfo lb_List4 = new DetailsImgBannerInfo(null,
				R.drawable.lounbosfour);

		LunBosInfoList.add(lb_List1);
		LunBosInfoList.add(lb_List2);
		LunBosInfoList.add(lb_List3);
		LunBosInfoList.add(lb_List4);
		// Auto-move is stopped before the pages are replaced and started again after they are
		// shown, with 2000 and the 2500 ms interval.
		bmanager.overAutoMove();
		bmanager.updataLists(LunBosInfoList, true);
		bmanager.showViewPager();
		// 开启自动切换
		bmanager.startAutoMove(2000, BANNERAUTOONETIME);
	}

	// 获取公告列表
	private void getNoticeList() {
		// Request body: tokenId, the from offset and maxNum 5. A JSONException is only printed,
		// and the partly filled object is still sent.
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("from", fromIndex);
			obj.put("maxNum", 5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is delivered to handler, with success reported as HttpUtil.NETWORKESUCCEED.
		HttpUtil.sendHttpPost("https://api.example:9099/app/notice/list", obj.toString(), handler);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCCESS:
					home_list.stopRefresh();
					break;
				case 2:
					home_list.stopLoadMore();
					break;
				case HttpUtil.NETWORKESUCCEED:
					// The response body is read from the message bundle under messageName.
					disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
					break;
				default:
					break;
			}
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_xqxx:// 小区信息
				// Placeholder entries open NomalThinksActivity with a title and a fixed no-data
				// text under NOMALTITLE and NOMALCONTENT.
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "小区信息", "NOMALCONTENT", "暂无相关数据");
				break;
			case R.id.btn_yzh:// 业委会
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "业委会", "NOMALCONTENT", "暂无相关服务");
				break;
			case R.id.btn_whjj:// 维护基金
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "维护基金", "NOMALCONTENT", "暂无相关数据");
				break;
			case R.id.btn_hwwx:// 房屋维修
				// Only repair and community notices open dedicated screens.
				startingActivity(MaintainWYActivity.class);
				break;
			case R.id.btn_xqgg:// 小区公告
				startingActivity(MarketPublicMessActivity.class);
				break;
			case R.id.btn_ggsy:// 公共收益
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "公共收益", "NOMALCONTENT", "暂无相关数据");
				break;
			case R.id.btn_jjqz:// 紧急求助
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "紧急求助", "NOMALCONTENT", "暂无相关服务");
				break;
			case R.id.btn_lxwy:// 联系物业
				startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "联系物业", "NOMALCONTENT", "暂无相关服务");
				break;
			default:
				break;
		}
	}

	@OnClick({ }) 
	public void onClicks(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}


	@Override
	public void onListViewRefresh(XListView xListView) {

	}

	@Override
	public void onListViewLoadMore(XListView xListView) {

	}

	private void disposeData(String data) {

		// An empty body, or one HttpUtil cannot turn into a NetWorkBackInfo, is ignored silently.
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				// On a success code, the notices sit under data.list and are parsed into
				// MessageSendInfo objects.
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {

					String Data = AnalysisUtil.GetStringData(data, "data");
					String list = AnalysisUtil.GetStringData(Data, "list");

					listStr = JSON.parseObject(list, new TypeReference<List<MessageSendInfo>>() {});

					// A null or empty parse result clears the adapter, so stale notices are not
					// kept.
					if (listStr != null && listStr.size() > 0) {

						adapter.updataLists(listStr, true);
					} else {
						adapter.clear(true);
					}

				}else{
					// Any other code shows the server's message as a toast and leaves the list as
					// it was.
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}
}
