/*
 * Shows a paged list of repair records, fetched by POSTing the stored tokenId, a page number and a
 * page size of 10. initData sets up the title bar and XListView, then asks for page 0.
 * Pull-to-refresh resets to page 0 and replaces the rows, while load-more advances pageNum and
 * appends. A reply that reaches handler as NETWORKESUCCEED goes to disposeData, which uses the
 * shared loadMore flag to choose between replace and append. disposeData then posts message 1 or 2
 * to stop the refresh or load-more animation.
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
import com.velrimex.smartdoor.kehu.xwadapter.MaintainListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.MaintainListInfo;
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

@ContentView(R.layout.activity_maintainlist)
public class MaintainListActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.home_list)
	XListView home_list;
	MaintainListAdapter adapter;
	/**
	 * Holds only the page most recently parsed; the adapter keeps the accumulated rows.
	 */
	List<MaintainListInfo> listStr = new ArrayList<MaintainListInfo>();
	String tokenId = "";
	/**
	 * Reset to 0 on refresh and raised by one before each load-more. A load-more whose reply is
	 * empty or unparseable lowers it again, so the same page is requested next time.
	 */
	int pageNum = 0;// 要请求的页码
	/**
	 * Set before each request so disposeData knows whether to append (true) or replace (false) the
	 * adapter's rows.
	 */
	boolean loadMore = false;// 是否需要加载更多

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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Message 1 stops the pull-refresh animation and 2 stops load-more; failure paths send
		// both because either may be running.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:// 访问网络
				disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
				break;
			case 1:
				home_list.stopRefresh();
				break;
			case 2:
				home_list.stopLoadMore();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "报修记录", -1, null, null, listener);
		tokenId = DataKeeper.getString(this, "tokenId", "");

		adapter = new MaintainListAdapter(this);
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		// Load-more stays off until a page of at least ten rows arrives in disposeData.
		home_list.setPullLoadEnable(false);
		adapter.updataLists(listStr, true);

		if (NetWorkUtil.checkNetworkAvailable(this)) {
			loadMore = false;
			getRepairList();
		} else {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	private void getRepairList() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("pageNum", pageNum);
			// The ten here matches the size check in disposeData, so changing one means changing
			// the other.
			obj.put("pageSize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://repair-server.example:9099/app/repair/list", obj.toString(), handler);
	}

	@OnClick({})
	public void onClicks(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void disposeData(String data) {
		if (StringUtils.notEmpty(data)) {
			LogUtil.d("WADERSON", data);
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			String list = "";
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					// Rows sit under data.list in the reply, so the data object is extracted first
					// and then its list.
					list = AnalysisUtil.GetStringData(AnalysisUtil.GetStringData(data, "data"), "list");
					listStr = JSON.parseObject(list, new TypeReference<List<MaintainListInfo>>() {
					});
					// A full page hints that more exist. For example, ten rows turns load-more on,
					// while seven rows leaves the setting unchanged.
					if (listStr != null && listStr.size() >= 10)
						home_list.setPullLoadEnable(true);

					if (loadMore) {
						if (listStr != null && listStr.size() > 0) {
							adapter.addList(listStr, true);
							handler.sendEmptyMessage(2);
						} else {
							ToastUtil.showToast("没有更多记录了");
							handler.sendEmptyMessage(2);
							// Blocks further load-more until onListViewRefresh enables it again.
							home_list.setIsAbleLoadMore(false);
						}
					} else {
						if (listStr != null && listStr.size() > 0) {
							adapter.updataLists(listStr, true);
							handler.sendEmptyMessage(1);
						} else {
							// An empty first page clears rows left from an earlier load.
							adapter.clear(true);
							ToastUtil.showToast("没有相关记录");
							handler.sendEmptyMessage(1);
						}
					}
				} else {
					// Non-success response code: during load-more it is treated as the end of the
					// records.
					if (loadMore) {
						ToastUtil.showToast("没有更多记录了");
						home_list.setIsAbleLoadMore(false);
					}
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
				}
			} else {// 应答无法解析，也停止动画；加载更多时下次仍取这一页
				if (loadMore)
					pageNum--;
				handler.sendEmptyMessage(1);
				handler.sendEmptyMessage(2);
			}
		} else {// 请求失败或应答为空，也停止动画；加载更多时下次仍取这一页
			if (loadMore)
				pageNum--;
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onListViewRefresh(XListView listView) {
		// 刷新
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			// Undoes any earlier end-of-records block, since refresh starts over from page 0.
			home_list.setIsAbleLoadMore(true);
			loadMore = false;
			pageNum = 0;
			getRepairList();
		} else {
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
		}
	}

	@Override
	public void onListViewLoadMore(XListView listView) {
		// 加载更多
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			loadMore = true;
			// Increment happens before sending, so after the first page the first load-more asks
			// for page 1.
			pageNum++;
			getRepairList();
		} else {
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
		}
	}
}
