/*
 * Shows the user's notices in a pull-to-refresh list, ten per request, and opens a detail screen
 * for the tapped notice. Each request posts the token, an offset and a page size through HttpUtil,
 * which reports back to this fragment's handler. The handler passes a successful reply to
 * disposeData, which either replaces or appends the adapter's rows and then posts message 1 or 2
 * to stop the refresh or load-more animation. Refresh sets the offset to 0 and load-more raises it
 * by 10; the loadMore flag set just before each request tells disposeData which of the two it is
 * answering. A login broadcast reloads the token and triggers a refresh.
 */
package com.velrimex.smartdoor.kehu.xwfragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.MessgeSystemDetailsActivity;
import com.velrimex.smartdoor.kehu.xwadapter.TeiXinServersListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseFragmentV4;
import com.velrimex.smartdoor.kehu.xwentityinfo.MessageSendInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的通讯
 *
 */

public class MyMessageFragment extends BaseFragmentV4 implements XListView.XListViewListener,View.OnClickListener {
	private View view;
	XListView home_list;
	TeiXinServersListAdapter adapter;
	/**
	 * Holds only the page parsed from the latest reply; each successful reply overwrites it, while
	 * the adapter keeps the accumulated rows.
	 */
	List<MessageSendInfo> listStr = new ArrayList<MessageSendInfo>();
	private LoginsSucseeReceiver loginssucseereceiver;//广播更新状态
	/**
	 * Message code the login receiver posts, so the token reload and the refresh run on the
	 * handler's thread rather than inside onReceive.
	 */
	public static final int LOGINSSUCSEE = 1110;//更新登陆成功
	String tokenId = "";
	/**
	 * Offset sent as "from": 0 for the first page, then 10, 20 and so on, so the third page asks
	 * from 20.
	 */
	int fromIndex = 0;
	/**
	 * Set by refresh (false) and load-more (true) just before each request; disposeData reads it
	 * to choose between replacing and appending rows.
	 */
	boolean loadMore = false;

	public MyMessageFragment() {

	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mymessage, container, false);
		// Read once here; afterwards it is reloaded only when the login broadcast arrives.
		tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
		// 创建广播接受者对象
		loginssucseereceiver = new LoginsSucseeReceiver();
		// 注册广播
		ReceiverUtil.registReceiver(getActivity(),loginssucseereceiver, "com.velrimex.smartdoor.loginsucss.LOGINSUCSS");

		initTitleBar(view, -1, -1, "通知", -1, null);
		home_list = (XListView) view.findViewById(R.id.home_list);
		adapter = new TeiXinServersListAdapter(getActivity());
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		// Load-more starts disabled and is switched on only after a page comes back holding at
		// least ten items.
		home_list.setPullLoadEnable(false);
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int postion, long l) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MessgeSystemDetailsActivity.class);
				// The tapped position is shifted down by one before indexing the adapter's list,
				// so position 1 reads element 0.
				String ids = adapter.getList().get(postion - 1).getNoticeId();
				intent.putExtra("noticeId", ids);
				startIntentActivity(intent);
			}
		});
		boolean isNetWork = NetWorkUtil.checkNetworkAvailable(getActivity());
		if (isNetWork) {
			loadMore = false;
			boolean isLogin = Global.isLogin();
			// When not logged in, nothing is fetched and the list stays empty until the login
			// broadcast triggers a refresh.
			if(isLogin) {
				getNoticeList();
			}
		} else {
			ToastUtil.showToast("当前网络不可用");
		}

		return view;
	}

	private void getNoticeList() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("from", fromIndex);
			// The page size of 10 has to match the step in onListViewLoadMore and the full-page
			// test in disposeData.
			obj.put("maxNum", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://api.example:9099/app/notice/list", obj.toString(), handler);
	}

	/**
	 * Takes the "list" array from the reply's "data" object and parses it into MessageSendInfo
	 * items. An empty reply string or an unparsed reply is ignored.
	 */
	private void disposeData(String data) {
		LogUtil.i("MSGLIST", "data---1===" + data);
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);// 传入服务器返回的字串
			if(networkbackinfo!=null) {
			LogUtil.i("MSGLIST", "networkbackinfo---2===" + networkbackinfo.getRspCd());
			if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
				LogUtil.i("MSGLIST", "networkbackinfo---3===" + networkbackinfo.getRspCd());
					String daStr = AnalysisUtil.GetStringData(data, "data");
					String strData = AnalysisUtil.GetStringData(daStr, "list");
					listStr = JSON.parseObject(strData, new TypeReference<List<MessageSendInfo>>() {});
					// A full page of ten suggests there may be more rows, so load-more is enabled;
					// a shorter page leaves the current setting unchanged.
					if (listStr != null && listStr.size() >= 10) {
						home_list.setPullLoadEnable(true);
					}
					if(loadMore) {
						if (listStr != null && listStr.size() > 0) {
							adapter.addList(listStr,true);
							handler.sendEmptyMessage(2);
						} else {
							ToastUtil.showToast("没有更多记录了....");
							handler.sendEmptyMessage(2);
							// An empty page turns load-more off; it is turned back on by the next
							// refresh.
							home_list.setIsAbleLoadMore(false);
						}
					}else{
						if (listStr != null && listStr.size() > 0) {
							adapter.updataLists(listStr, true);
							handler.sendEmptyMessage(1);
						} else {
							adapter.clear(true);
							ToastUtil.showToast("没有相关记录");
							handler.sendEmptyMessage(1);
						}
					}
			}
			else{
				// When the server rejects the request, both animations are stopped; in load-more
				// mode, further load-more is also turned off.
				if(loadMore) {
					ToastUtil.showToast("没有更多记录了");
					home_list.setIsAbleLoadMore(false);
				}
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessage(2);
			}
			}
		}

	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HttpUtil.NETWORKESUCCEED://返回请求数据
					String data = HttpUtil.getBundleMessage(msg,"messageName");
					disposeData(data);
					break;
				case HttpUtil.NETWORKEFAILED://网络访问错误
					HttpUtil.getErrorInfomation(msg,false);
					// Both stop messages are sent because the caller may be either a refresh or a
					// load-more.
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
					break;
				case LOGINSSUCSEE:
					tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
					onListViewRefresh(home_list);
					break;
				case 1:
					home_list.stopRefresh();
					break;
				case 2:
					home_list.stopLoadMore();
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){

		}
	}
	@Override
	public void onListViewRefresh(XListView listView) {
		if(NetWorkUtil.checkNetworkAvailable(getActivity())) {
			// Turns load-more back on, because an earlier empty page may have turned it off.
			home_list.setIsAbleLoadMore(true);
			loadMore = false;
			fromIndex = 0;
			getNoticeList();
		}else{
			// When offline, both animations are stopped so that the spinner started by the pull
			// gesture does not keep running.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
		}
	}

	@Override
	public void onListViewLoadMore(XListView listView) {
		if(NetWorkUtil.checkNetworkAvailable(getActivity())) {
			loadMore = true;
			// Raises the offset by one page before the request, so after the first page the next
			// one starts at 10.
			fromIndex = fromIndex + 10;
			getNoticeList();
		}else{
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		boolean isNetWork = NetWorkUtil.checkNetworkAvailable(getActivity());
		if (!isNetWork) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * 广播更新登陆成功状态
	 */
	class LoginsSucseeReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(LOGINSSUCSEE);
		}
	}
	public void onDestroy() {
		super.onDestroy();
		if(loginssucseereceiver!=null) {
			// Removes the receiver registered in onCreateView.
			getActivity().unregisterReceiver(loginssucseereceiver);
		}
	}
}
