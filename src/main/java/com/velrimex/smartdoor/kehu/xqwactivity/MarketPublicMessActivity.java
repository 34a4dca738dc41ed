/*
 * Shows community notices as a paged list and lets the user pull to refresh or load more.
 * getNoticeList posts tokenId, the offset fromIndex and a page size of 10 to the notice list
 * endpoint. The response reaches handler, which passes it to disposeData. disposeData replaces the
 * adapter contents or appends to them, depending on loadMore. Refresh resets fromIndex to 0 and
 * load-more moves it forward by 10. Tapping a row opens MessgeSystemDetailsActivity with that
 * row's noticeId.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.TeiXinServersListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.MessageSendInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区公告列表
 * 
 */
@ContentView(R.layout.activity_marketpbm)
public class MarketPublicMessActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.home_list)  
	XListView home_list; 
	/**
	 * Holds only the page parsed from the latest response, since disposeData reassigns it each
	 * time; the adapter keeps the rows gathered so far.
	 */
	List<MessageSendInfo> listStr=new ArrayList<MessageSendInfo>();
	TeiXinServersListAdapter adapter;
	
	/**
	 * Read from DataKeeper in initData and sent with every list request.
	 */
	String tokenId="";
	/**
	 * Offset sent as "from"; it advances in steps of 10 to match maxNum.
	 */
	int fromIndex=0;
	/**
	 * Tells disposeData whether a response should be appended (true) or should replace the list
	 * (false).
	 */
	boolean loadMore=false;
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "小区公告", -1, null,
				null, listener);
		tokenId = DataKeeper.getString(MarketPublicMessActivity.this, "tokenId", "");
		adapter=new TeiXinServersListAdapter(MarketPublicMessActivity.this); 
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		// Load-more starts off, and disposeData turns it on only after a page comes back with at
		// least 10 items.
		home_list.setPullLoadEnable(false);
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long l) {
				Intent intent=new Intent();
				intent.setClass(MarketPublicMessActivity.this,MessgeSystemDetailsActivity.class);
				// 列表带有下拉刷新头部，位置需减一
				String ids=adapter.getList().get(postion-1).getNoticeId();
				intent.putExtra("noticeId", ids);
				MarketPublicMessActivity.this.startIntentActivity(intent);
			}
		});
		// The first load counts as a refresh, with loadMore false and fromIndex still at its
		// initial 0.
		if(NetWorkUtil.checkNetworkAvailable(this)){
			loadMore=false;
			getNoticeList();
		}else{
			ToastUtil.showToast("当前网络不可用");		
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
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
	public void onClick(View v) {
	}

	@OnClick({})
	public void onClicks(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
    
	/**
	 * Message 1 stops the refresh header and message 2 stops the load-more footer. NETWORKESUCCEED
	 * carries the response text under "messageName". Any other message code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				home_list.stopRefresh();
			break;
			case 2:
				home_list.stopLoadMore();
			break;
			case HttpUtil.NETWORKESUCCEED:
				disposeData(HttpUtil.getBundleMessage(msg,
						"messageName"));
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Reads the "list" array inside the response's "data" object into MessageSendInfo items. On a
	 * success code, a non-empty page is appended when loadMore is set, or else replaces the list.
	 * An empty page shows a toast instead. On any other response code, both indicators are
	 * stopped.
	 */
	private void disposeData(String data) {
		 if(StringUtils.notEmpty(data)){
			 NetWorkBackInfo networkbackinfo=HttpUtil.getNetWorkBackInfo(data);
			 if(networkbackinfo!=null){
			  if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
				  String dataVle=AnalysisUtil.GetStringData(data, "data");
				  String list=AnalysisUtil.GetStringData(dataVle, "list");
				  listStr=JSON.parseObject(list, new TypeReference<List<MessageSendInfo>>() {});
				  // The page size is 10, so a full page suggests more rows may follow. A shorter
				  // page leaves the current load-more setting as it is.
				  if(listStr!=null&&listStr.size()>=10){
				     home_list.setPullLoadEnable(true);
				     }
				  if(loadMore){
					  if(listStr!=null&&listStr.size()>0){
						  adapter.addList(listStr,true);
						  handler.sendEmptyMessage(2);
					  }else{
						 ToastUtil.showToast("没有更多记录了");
						 handler.sendEmptyMessage(2);
						 // Turns off further load-more after an empty page; onListViewRefresh
						 // turns it back on.
						 home_list.setIsAbleLoadMore(false);
					  }
				  }else{
					  if(listStr!=null&&listStr.size()>0){
					      adapter.updataLists(listStr,true);
					      handler.sendEmptyMessage(1);
					  }else{
						 // A refresh that returns nothing empties the list so that older rows are
						 // not left on screen.
						 adapter.clear(true);
			             ToastUtil.showToast("没有相关记录");
					     handler.sendEmptyMessage(1);
					  }
				  }
			  }else{
				  // When the server rejects a load-more, further loading is disabled. Both stop
				  // messages are sent because either gesture could have started the request.
				  if(loadMore){
					  ToastUtil.showToast("没有更多记录了");
					  home_list.setIsAbleLoadMore(false);
				  }
				  handler.sendEmptyMessage(1);
				  handler.sendEmptyMessage(2);
  			  }
			}
		 }
	}
	@Override
	public void onListViewRefresh(XListView listView) {
		if(NetWorkUtil.checkNetworkAvailable(this)){
			// Turns load-more back on, since an earlier empty or failed page may have turned it
			// off.
			home_list.setIsAbleLoadMore(true);
			loadMore=false;
			fromIndex=0;
			getNoticeList();
		}else{
			// Without a network, both indicators are stopped so that neither spinner stays
			// running.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
 		}
	}

	@Override
	public void onListViewLoadMore(XListView listView) {
		if(NetWorkUtil.checkNetworkAvailable(this)){
			loadMore=true;
			// fromIndex is raised before the request is sent. For example, after a refresh the
			// first load-more asks from 10 and the second from 20.
			fromIndex=fromIndex+10;
			getNoticeList();
		}else{
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");		}
	}
	/**
	 * If building the body throws, the stack trace is printed and whatever was put so far is still
	 * posted.
	 */
	private void getNoticeList(){
		    JSONObject obj=new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("from", fromIndex);
			obj.put("maxNum", 10);
 		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The call returns at once; the result comes back later as a message on handler.
		HttpUtil.sendHttpPost("https://server.example:9099/app/notice/list", obj.toString(), handler);
	}
}
