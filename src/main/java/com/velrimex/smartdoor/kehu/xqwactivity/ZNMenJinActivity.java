/*
 * Shows the list of door-access devices for the signed-in user. initData sets up the title bar and
 * a list that supports pull-to-refresh. It reads the stored tokenId and, when the network is up
 * and the token is non-empty, posts it to the device-list endpoint with xHandler as the reply
 * target. On success disposeData parses the reply, clears every entry's checked flag and refills
 * the adapter; on failure a toast is shown. Pull-to-refresh repeats the same request, and the
 * right title text opens QusterSmsCodeActivity.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ZNMenJinListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.ZNMenJinListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_znmenjin)
public class ZNMenJinActivity extends BaseActivity implements XListView.XListViewListener{

	/*顶部标题栏*/
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	/*主显示列表*/
	@ViewInject(R.id.home_list)
	XListView home_list;
	private ZNMenJinListAdapter adapter;
	/**
	 * Replaced by a freshly parsed list on each successful reply, then handed to the adapter.
	 */
	List<ZNMenJinListInfo> listStr=new ArrayList<ZNMenJinListInfo>();
	
	/**获取数据**/
	String tokenId="";
	
	
	/**
	 * Created on the thread that builds the activity, so the list, the dialog and the toasts can
	 * be touched here; msg.what selects the success or failure path.
	 */
	@SuppressLint("HandlerLeak")
	Handler xHandler=new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
		      //2000表示网络请求正常返回，4000表示请求失败
			 case HttpUtil.NETWORKESUCCEED:
				 // The "messageName" bundle entry carries the raw response body that disposeData
				 // parses.
				 String messageName=HttpUtil.getBundleMessage(msg, "messageName");
				 disposeData(messageName);
				 // The dialog shown by getListInfo is closed only after the reply has been
				 // processed.
				 CancelCircleDialog();
				 break;
			 case HttpUtil.NETWORKEFAILED:
				 CancelCircleDialog();
				 // disposeData is skipped on failure, so the refresh spinner has to be stopped
				 // here.
				 home_list.stopRefresh();
				 ToastUtil.showToast("请求失败");
			  break;
			  default:
				 break;
			 }
		}
	};
	
	/**初始化布局**/
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能门禁", -1, null, "申请授权码", listener);
		// With the empty default no request is sent, and the list stays empty without any toast.
		tokenId=DataKeeper.getString(this, "tokenId", "");
		adapter=new ZNMenJinListAdapter(this);
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled, which matches the empty onListViewLoadMore.
		home_list.setPullLoadEnable(false);
		
		/**1：检测网络**/
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			/*2：网络请求*/
			if (StringUtils.notEmpty(tokenId)) {
				getListInfo(tokenId);
			}
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	
	private void getListInfo(String tokenId){
		// Each path through xHandler closes this dialog again.
		showCircleDialog(this, "请稍候...");
		JSONObject obj=new JSONObject();
		try {
			obj.put("tokenId",tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.d("WADERSON", "==ZNMenJinActivity==getListInfo===");
		// The body is JSON text such as {"tokenId":"abc"}; the reply arrives later as a message on
		// xHandler.
		HttpUtil.sendHttpPost("https://smartdoor.example:9099/app/user/list_device", obj.toString(), xHandler);
	}


	private void disposeData(String data) {
		LogUtil.d("WADERSON", "ZNMenJinActivity====="+data);
		// An empty reply or one that yields no NetWorkBackInfo leaves the list unchanged; only the
		// spinner is stopped below.
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				/*返回码 码值 字符串转为对象返回*/
				if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
					String list=AnalysisUtil.GetStringData(data, "list");
					// The TypeReference keeps the generic element type, so fastjson builds
					// ZNMenJinListInfo objects rather than plain JSON maps.
					listStr=JSON.parseObject(list,new TypeReference<List<ZNMenJinListInfo>>() {});
					for (ZNMenJinListInfo d:listStr) {
						// Every entry starts unchecked, whatever the server sent.
						d.setChecked(false);
					}
					adapter.updataLists(listStr, true);
				}else{
					ToastUtil.showToast("请求失败");
				}
			}
		}
		// Runs on every path, so the refresh animation ends even when nothing was parsed.
		home_list.stopRefresh();
	}

	
	/** 注册点击事件**/
	@OnClick({})
	public void onClicks(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/*顶部title点击实现*/
	View.OnClickListener listener=new View.OnClickListener() {
		@SuppressLint("NewApi")
		public void onClick(View view) {
		switch (view.getId()) {
		  case R.id.imgLeft:
		  // Both back icons close the screen.
		  case R.id.imgLeftmode:
			ZNMenJinActivity.this.finish();
		    break;
		  case R.id.textRight:
			startingActivity(QusterSmsCodeActivity.class);
		  break;
		default:
		    break;
		}
	  }
	};
	
	/**
	 * Repeats the network and token checks from initData before sending the same request.
	 */
	@Override
	public void onListViewRefresh(XListView listView) {
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			/*2：网络请求*/
			if (StringUtils.notEmpty(tokenId)) {
				getListInfo(tokenId);
			}
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
	}
	@Override
	public void onListViewLoadMore(XListView listView) {
		
	}

}
